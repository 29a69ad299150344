/*
 * Stores one message as a row of the OriginalMessageBean table through xUtils annotations, with
 * getters and setters that only copy values. Its field set is separate from ChatMessageBean's:
 * names differ, as with imgWidth versus imageWidht, and it carries audioUrl, videoUrl and sender
 * details directly. Rows are keyed by messageId, which the caller supplies. Unlike ChatMessageBean
 * and ChatGroupBean, it does not implement Serializable.
 */
package com.obsalor.app.modelbean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "OriginalMessageBean")
public class OriginalMessageBean {


    /**
     * Not the key column: isId sits on messageId, so this int only holds a value and is 0 on a new
     * bean.
     */
    @Column(name = "id", autoGen = true)
    private int id;
    @Column(name = "text")
    private String text;
    /**
     * Primary key with autoGen false: xUtils uses the value set on the bean, so a second bean with
     * the same messageId addresses the same row.
     */
    @Column(name = "messageId", isId = true,autoGen = false)
    private String messageId;
    @Column(name = "senderId")
    private String senderId;
    /**
     * Free String; no set of allowed values is enforced here.
     */
    @Column(name = "messageType")
    private String messageType;
    @Column(name = "imageSmallUrl")
    private String imageSmallUrl;
    @Column(name = "targetId")
    private String targetId;
    @Column(name = "senderDisplayName")
    private String senderDisplayName;
    @Column(name = "videoUrl")
    private String videoUrl;
    /**
     * Sender display data is stored with each message, so a later name or avatar change leaves
     * rows already saved as they were.
     */
    @Column(name = "avatarUrl")
    private String avatarUrl;
    @Column(name = "imageBigUrl")
    private String imageBigUrl;
    /**
     * A String here, while ChatGroupBean.isDeleted is an int, so the two deletion flags cannot be
     * compared without a conversion.
     */
    @Column(name = "isDeleted")
    private String isDeleted;
    /**
     * Width, height and audioDuration are text; size or length arithmetic has to parse them first,
     * and the reader must handle a null or non-numeric value.
     */
    @Column(name = "imgWidth")
    private String imgWidth;
    @Column(name = "audioUrl")
    private String audioUrl;
    @Column(name = "objectName")
    private String objectName;
    @Column(name = "objectId")
    private String objectId;
    @Column(name = "imgHeight")
    private String imgHeight;

    /**
     * Four spare String columns with no meaning assigned in this class.
     */
    @Column(name = "messageundefine1")
    private String messageundefine1;
    @Column(name = "messageundefine2")
    private String messageundefine2;
    @Column(name = "messageundefine3")
    private String messageundefine3;
    @Column(name = "messageundefine4")
    private String messageundefine4;

    @Column(name = "audioDuration")
    private String audioDuration;

    /**
     * Kept as text, so ordering on it compares characters: equal-length values order like numbers,
     * but '999' sorts after '1000'.
     */
    @Column(name = "time")
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getImageSmallUrl() {
        return imageSmallUrl;
    }

    public void setImageSmallUrl(String imageSmallUrl) {
        this.imageSmallUrl = imageSmallUrl;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    public void setSenderDisplayName(String senderDisplayName) {
        this.senderDisplayName = senderDisplayName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getImageBigUrl() {
        return imageBigUrl;
    }

    public void setImageBigUrl(String imageBigUrl) {
        this.imageBigUrl = imageBigUrl;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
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
}
