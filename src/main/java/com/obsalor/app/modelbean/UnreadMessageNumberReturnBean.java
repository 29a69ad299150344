/*
 * Holds a count, a type and an id together with one nested message record. Every field is a
 * String, nothing is validated, and any field left unset reads back as null. The setters and
 * getters only store and return references, so a LastMessageEntity passed in is the same object
 * the caller still holds.
 */
package com.obsalor.app.modelbean;

//未读消息个数返回值的参数
public class UnreadMessageNumberReturnBean {
	
	/**
	 * Kept as text, not a number, so any arithmetic or comparison needs a parse first, with a
	 * guard for null or non-numeric text.
	 */
	private String count;
	private String type;
	private String id;
	/**
	 * Null until setLastMessage is called, so readers should check it before reaching into the
	 * nested fields.
	 */
	private LastMessageEntity lastMessage;
	
	public void setCount(String count) {
		this.count = count;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLastMessage(LastMessageEntity lastMessage) {
		this.lastMessage = lastMessage;
	}
	public String getCount() {
		return count;
	}
	public String getType() {
		return type;
	}
	public String getId() {
		return id;
	}
	public LastMessageEntity getLastMessage() {
		return lastMessage;
	}

	/**
	 * Static nested, so it can be created without an outer instance. It is a flat set of string
	 * properties, each with a plain getter and setter and no checks.
	 */
	public static class LastMessageEntity {
		private String body;
		private String imageLarge;
		private String objectName;
		/**
		 * The misspelt name is carried through setImageHight and getImageHight, so a rename has to
		 * change the field and both accessors together, as with imageWidht.
		 */
		private String imageHight;
		private String contentType;
		private String imageSmall;
		private String subjectAvatar;
		private String fileUrl;
		/**
		 * Timestamp, duration and the image sizes are all plain strings, so sorting or sizing by
		 * them needs parsing and handling of null.
		 */
		private String timestamp;
		private String duration;
		private String subjectName;
		private String imageWidht;
		private String objectId;
		private String subjectId;
		private String msgId;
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
		
		

	}
}
