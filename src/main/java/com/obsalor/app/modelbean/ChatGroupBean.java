/*
 * Holds one group chat session as a row of the ChatGroupBean table through xUtils column
 * annotations, with plain getters and setters and no logic of its own. Rows are keyed by groupId,
 * which the caller must set before saving because that key is not generated. Lists such as user
 * ids and administrators are packed into single String columns, while counters and flags are ints.
 * The class implements Serializable, and every field is an int or a String, so a whole bean can be
 * serialized as is.
 */
package com.obsalor.app.modelbean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 群聊session对象
 */
@Table(name = "ChatGroupBean")
public class ChatGroupBean implements Serializable {


    /**
     * Not the key column: isId sits on groupId further down, so this int column only stores a
     * number and holds 0 on a new bean.
     */
    @Column(name = "id", autoGen = true)
    private int id;
    @Column(name = "text")
    private String text;
    /**
     * Int flag column rather than a boolean; a new bean holds 0 until setIsDeleted is called.
     */
    @Column(name = "isDeleted")
    private int isDeleted;
    @Column(name = "avatar")
    private String avatar;
    @Column(name = "backgroundUrl")
    private String backgroundUrl;
    @Column(name = "createTime")
    private String createTime;
    @Column(name = "organizationId")
    private int organizationId;
    /**
     * Kept apart from unreadCount below; each counter has its own column and setter, and neither
     * is derived from the other.
     */
    @Column(name = "ungetCount")
    private int ungetCount;

    public int getIsout() {
        return isout;
    }

    public void setIsout(int isout) {
        this.isout = isout;
    }

    @Column(name = "isout")
    private int isout;

    /**
     * The column name keeps the spelling administratorilst; changing the string would map the
     * field to a different column than the one already holding stored rows.
     */
    @Column(name = "administratorilst")
    private String administratorilst;
    /**
     * One String column holds the whole list; its packing format is decided by whoever calls the
     * setter.
     */
    @Column(name = "useridlist")
    private String useridlist;

    public void setUngetCount(int ungetCount) {
        this.ungetCount = ungetCount;
    }

    public int getUngetCount() {
        return ungetCount;
    }

    public String getAdministratorilst() {
        return administratorilst;
    }

    public void setAdministratorilst(String administratorilst) {
        this.administratorilst = administratorilst;
    }

    public String getUseridlist() {
        return useridlist;
    }

    public void setUseridlist(String useridlist) {
        this.useridlist = useridlist;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }




    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Primary key: isId with autoGen false means xUtils takes the value from the bean, so two
     * beans with the same groupId address the same row.
     */
    @Column(name = "groupId", isId = true, autoGen = false)
    private String groupId;
    @Column(name = "invitationCode")
    private String invitationCode;
    @Column(name = "name")
    private String name;
    @Column(name = "unreadCount")
    private int unreadCount;
    /**
     * Four spare String columns with no meaning given in this class.
     */
    @Column(name = "groupundefine1")
    private String groupundefine1;
    @Column(name = "groupundefine2")
    private String groupundefine2;
    @Column(name = "groupundefine3")
    private String groupundefine3;
    @Column(name = "groupundefine4")
    private String groupundefine4;

    public String getGroupundefine1() {
        return groupundefine1;
    }

    public void setGroupundefine1(String groupundefine1) {
        this.groupundefine1 = groupundefine1;
    }

    public String getGroupundefine2() {
        return groupundefine2;
    }

    public void setGroupundefine2(String groupundefine2) {
        this.groupundefine2 = groupundefine2;
    }

    public String getGroupundefine3() {
        return groupundefine3;
    }

    public void setGroupundefine3(String groupundefine3) {
        this.groupundefine3 = groupundefine3;
    }

    public String getGroupundefine4() {
        return groupundefine4;
    }

    public void setGroupundefine4(String groupundefine4) {
        this.groupundefine4 = groupundefine4;
    }
}
