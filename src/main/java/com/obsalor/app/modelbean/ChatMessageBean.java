/*
 * Stores one chat message as a flat row of the ChatMessageBean table through xUtils annotations.
 * It has a column for each field of ReceiveChatMessageBean, its MsgEntity and the nested
 * ActivityDetailEntity. The activity fields are flattened into activity-prefixed columns, and the
 * bean adds local isread and isdelete flags and four spare columns. Every value except id and the
 * two flags is a String, so sizes, duration and time are kept as text. Rows are keyed by msgId,
 * and toString writes every field on one line.
 */
package com.obsalor.app.modelbean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ChatMessageBean")
public class ChatMessageBean implements Serializable {
    /**
     * Not the key: isId sits on msgId, so this int column only stores a number and starts at 0 on
     * a new bean.
     */
    @Column(name = "id", autoGen = true)
    private int id;
    /**
     * Its counterpart is ReceiveChatMessageBean.type on the outer wrapper, not a MsgEntity field.
     */
    @Column(name = "type")
    private String type;
    @Column(name = "body")
    private String body;
    @Column(name = "imageLarge")
    private String imageLarge;
    @Column(name = "objectName")
    private String objectName;
    /**
     * Column names keep the spellings imageHight and imageWidht, matching the MsgEntity field
     * names; renaming a string here would point the field at a different column than the one
     * holding stored rows.
     */
    @Column(name = "imageHight")
    private String imageHight;
    @Column(name = "contentType")
    private String contentType;
    @Column(name = "imageSmall")
    private String imageSmall;
    @Column(name = "subjectAvatar")
    private String subjectAvatar;
    @Column(name = "fileUrl")
    private String fileUrl;
    /**
     * Text here, while MsgEntity.timestamp is a long, so copying needs a conversion. Ordering on
     * this column compares characters: values of equal length order like numbers, but '999' sorts
     * after '1000'.
     */
    @Column(name = "timestamp")
    private String timestamp;
    /**
     * Stored as text; readers must parse it before doing arithmetic on it.
     */
    @Column(name = "duration")
    private String duration;
    @Column(name = "subjectName")
    private String subjectName;
    @Column(name = "imageWidht")
    private String imageWidht;
    @Column(name = "objectId")
    private String objectId;
    @Column(name = "subjectId")
    private String subjectId;
    /**
     * Primary key supplied by the caller (autoGen false), so two beans with the same msgId refer
     * to one row.
     */
    @Column(name = "msgId", isId = true, autoGen = false)
    private String msgId;
    /**
     * Pairs with ReceiveChatMessageBean.targetId from the outer wrapper.
     */
    @Column(name = "targetId")
    private String targetId;
    /**
     * isread and isdelete have no field in the received beans; they are local state, and both hold
     * 0 on a new bean until set.
     */
    @Column(name = "isread")
    private int isread;
    @Column(name = "isdelete")
    private int isdelete;


    /**
     * These five activity columns replace MsgEntity's nested ActivityDetailEntity: its type,
     * title, imageSmall, content and id each get a flat column.
     */
    @Column(name = "activitytype")
    private String activitytype;
    @Column(name = "activitytitle")
    private String activitytitle;
    @Column(name = "activityimageSmall")
    private String activityimageSmall;
    @Column(name = "activitycontent")
    private String activitycontent;
    @Column(name = "activityid")
    private String activityid;

    /**
     * Four spare String columns without a meaning in this class.
     */
    @Column(name = "messageundefine1")
    private String messageundefine1;
    @Column(name = "messageundefine2")
    private String messageundefine2;
    @Column(name = "messageundefine3")
    private String messageundefine3;
    @Column(name = "messageundefine4")
    private String messageundefine4;

    public int getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }


    public String getMessageundefine1() {
        return messageundefine1;
    }

    public void setMessageundefine1(String messageundefine1) {
        this.messageundefine1 = messageundefine1;
    }

    public String getMessageundefine2() {
        return messageundefine2;
    }

    public void setMessageundefine2(String messageundefine2) {
        this.messageundefine2 = messageundefine2;
    }

    public String getMessageundefine3() {
        return messageundefine3;
    }

    public void setMessageundefine3(String messageundefine3) {
        this.messageundefine3 = messageundefine3;
    }

    public String getMessageundefine4() {
        return messageundefine4;
    }

    public void setMessageundefine4(String messageundefine4) {
        this.messageundefine4 = messageundefine4;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getActivitytype() {
        return activitytype;
    }

    public void setActivitytype(String activitytype) {
        this.activitytype = activitytype;
    }

    public String getActivitytitle() {
        return activitytitle;
    }

    public void setActivitytitle(String activitytitle) {
        this.activitytitle = activitytitle;
    }

    public String getActivityimageSmall() {
        return activityimageSmall;
    }

    public void setActivityimageSmall(String activityimageSmall) {
        this.activityimageSmall = activityimageSmall;
    }

    public String getActivitycontent() {
        return activitycontent;
    }

    public void setActivitycontent(String activitycontent) {
        this.activitycontent = activitycontent;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    /**
     * Setters store their argument unchanged, with no validation or trimming, so null and empty
     * strings are saved exactly as given.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setImageLarge(String imageLarge) {
        this.imageLarge = imageLarge;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setImageHight(String imageHight) {
        this.imageHight = imageHight;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public void setSubjectAvatar(String subjectAvatar) {
        this.subjectAvatar = subjectAvatar;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setImageWidht(String imageWidht) {
        this.imageWidht = imageWidht;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public String getImageLarge() {
        return imageLarge;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getImageHight() {
        return imageHight;
    }

    public String getContentType() {
        return contentType;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public String getSubjectAvatar() {
        return subjectAvatar;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getDuration() {
        return duration;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getImageWidht() {
        return imageWidht;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public String toString() {
        // Every field is printed; Strings are wrapped in single quotes and ints are not, so a null
        // body shows as body='null', which reads the same as the literal text null.
        return "ChatMessageBean{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", body='" + body + '\'' +
                ", imageLarge='" + imageLarge + '\'' +
                ", objectName='" + objectName + '\'' +
                ", imageHight='" + imageHight + '\'' +
                ", contentType='" + contentType + '\'' +
                ", imageSmall='" + imageSmall + '\'' +
                ", subjectAvatar='" + subjectAvatar + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", duration='" + duration + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", imageWidht='" + imageWidht + '\'' +
                ", objectId='" + objectId + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", targetId='" + targetId + '\'' +
                ", isread=" + isread +
                ", isdelete=" + isdelete +
                ", activitytype='" + activitytype + '\'' +
                ", activitytitle='" + activitytitle + '\'' +
                ", activityimageSmall='" + activityimageSmall + '\'' +
                ", activitycontent='" + activitycontent + '\'' +
                ", activityid='" + activityid + '\'' +
                ", messageundefine1='" + messageundefine1 + '\'' +
                ", messageundefine2='" + messageundefine2 + '\'' +
                ", messageundefine3='" + messageundefine3 + '\'' +
                ", messageundefine4='" + messageundefine4 + '\'' +
                '}';
    }
}
