/*
 * Holds a received chat message as three nested plain objects with no database annotations. The
 * outer bean keeps type, targetId and a MsgEntity; MsgEntity carries the message content and may
 * point to an ActivityDetailEntity. Every member is a getter or setter that copies values
 * unchanged, apart from toString methods that chain: the outer toString prints msg through
 * MsgEntity.toString. The nested classes are static, so each can be created on its own without an
 * outer instance.
 */
package com.obsalor.app.modelbean;

/**
 * 接收到的聊天消息
 */
public class ReceiveChatMessageBean {

    /**
     * Null until setMsg runs; toString then prints msg=null rather than failing.
     */
    private MsgEntity msg;
    private String type;
    private String targetId;

    public void setMsg(MsgEntity msg) {
        this.msg = msg;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public MsgEntity getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public String toString ()
    {
        // Strings are quoted and msg is not, because msg expands through MsgEntity.toString.
        return "ReceiveChatMessageBean{" +
                "msg=" + msg +
                ", type='" + type + '\'' +
                ", targetId='" + targetId + '\'' +
                '}';
    }

    /**
     * Message body fields; the set matches ChatMessageBean's columns, except activityDetail, which
     * that bean splits into flat activity columns.
     */
    public static class MsgEntity {

        /**
         * imageSmall's accessors sit ahead of the other fields but behave like the rest: they
         * store and return the value unchanged.
         */
        public String getImageSmall() {
            return imageSmall;
        }

        public void setImageSmall(String imageSmall) {
            this.imageSmall = imageSmall;
        }

        private String imageSmall;
        private String fileUrl;
        private String subjectAvatar;
        private String subjectId;
        private String subjectName;
        private String imageLarge;
        private String imageWidht;
        private String imageHight;
        /**
         * May be null; getActivityDetail returns whatever was set and never creates an empty one.
         */
        private ActivityDetailEntity activityDetail;

        private String contentType;
        private String body;
        private String objectId;
        private String objectName;
        private String duration;

        /**
         * A long here, while ChatMessageBean stores timestamp as a String, so copying between them
         * needs a conversion; when unset it is 0.
         */
        private long timestamp;
        private String msgId;

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setSubjectAvatar(String subjectAvatar) {
            this.subjectAvatar = subjectAvatar;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setImageLarge(String imageLarge) {
            this.imageLarge = imageLarge;
        }


        public void setImageWidht(String imageWidht) {
            this.imageWidht = imageWidht;
        }

        public void setImageHight(String imageHight) {
            this.imageHight = imageHight;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setActivityDetail(ActivityDetailEntity activityDetail) {
            this.activityDetail = activityDetail;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getSubjectAvatar() {
            return subjectAvatar;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getImageLarge() {
            return imageLarge;
        }

        public String getImageWidht() {
            return imageWidht;
        }

        public String getImageHight() {
            return imageHight;
        }

        public String getContentType() {
            return contentType;
        }

        public ActivityDetailEntity getActivityDetail() {
            return activityDetail;
        }

        public String getBody() {
            return body;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getObjectName() {
            return objectName;
        }

        public String getDuration() {
            return duration;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getMsgId() {
            return msgId;
        }

        @Override
        public String toString()
        {
            // timestamp is a long but is printed inside quotes like the Strings, so a value of 42
            // shows as timestamp='42'. activityDetail is printed without quotes through
            // ActivityDetailEntity, which has no toString of its own. It therefore shows Object's
            // class-name-at-hash form, or null when unset.
            return "MsgEntity{" +
                    "fileUrl='" + fileUrl + '\'' +
                    ", subjectAvatar='" + subjectAvatar + '\'' +
                    ", subjectId='" + subjectId + '\'' +
                    ", subjectName='" + subjectName + '\'' +
                    ", imageLarge='" + imageLarge + '\'' +
                    ", imageSmall='" + imageSmall + '\'' +
                    ", imageWidht='" + imageWidht + '\'' +
                    ", imageHight='" + imageHight + '\'' +
                    ", contentType='" + contentType + '\'' +
                    ", activityDetail=" + activityDetail +
                    ", body='" + body + '\'' +
                    ", objectId='" + objectId + '\'' +
                    ", objectName='" + objectName + '\'' +
                    ", duration='" + duration + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", msgId='" + msgId + '\'' +
                    '}';
        }

        /**
         * Activity details nested in a message: type, title, imageSmall, content and id, all
         * Strings with plain accessors and no toString override.
         */
        public static class ActivityDetailEntity {
            private String type;
            private String title;
            private String imageSmall;
            private String content;
            private String id;

            public void setType(String type) {
                this.type = type;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setImageSmall(String imageSmall) {
                this.imageSmall = imageSmall;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getImageSmall() {
                return imageSmall;
            }

            public String getContent() {
                return content;
            }

            public String getId() {
                return id;
            }
        }
    }
}
