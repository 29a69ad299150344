/*
 * Holds a list of posts and a list of title items alongside a string result and an int error. Each
 * post carries author fields, content, a list of picture strings, five option texts with counts,
 * praise and comment counts, and its own comment list. The toString methods chain: the outer one
 * prints both lists, and list printing defers to each element's toString.
 */
package com.obsalor.app.bean.OtherBean;

import java.io.Serializable;
import java.util.List;

public class DynamicListBean implements Serializable {
    public String result;    //结果
    public int error;    //错误码
    public List<Data> data;
    public List<Titleitem> titleitem;

    /**
     * Inner class, so instances built in code need an enclosing DynamicListBean.
     */
    public class Data implements Serializable {
        public int uid;    //用户UID
        public String nickname;    //用户昵称
        public String image;        //用户头像
        public int index;    //动态Index
        public int title;    //动态标题
        public int type;    //动态类型
        public String content;    //动态内容
        public int expiredTime;
        public List<String> picture;
        public String sendTime;    //发表时间
        /**
         * The five option text and count pairs are separate fields rather than a collection.
         * Supporting another option means adding fields and extending toString by hand.
         */
        public int option1Number;
        public String option1;
        public int option2Number;
        public String option2;
        public int option3Number;
        public String option3;
        public int option4Number;
        public String option4;
        public int option5Number;
        public String option5;
        public int optionByte;
        public int commentNumber;
        public int praiseNumber;
        public int praiseByte;
        public List<Comments> comments;

        /**
         * Has only a three-argument constructor, so no no-arg constructor exists and uid, index,
         * targetIndex and dynamic start at 0. Comments defines no toString of its own, so its
         * entries print as default object text.
         */
        public class Comments implements Serializable{
            public int uid;      //评论者UID
            public String nickname;            //评论者昵称
            public int index;      //评论Index
            public int targetIndex; //被评论动态或被评论评论的标识
            public String targetNickname;          //被评论者昵称
            public int dynamic;      //被评论动态的标识
            public String content;          //评论内容
            public Comments(String nickname, String targetNickname, String content) {
                this.nickname = nickname;
                this.targetNickname = targetNickname;
                this.content = content;
            }
        }

        @Override
        public String toString() {
            // Prints fields in an order different from the declarations. commentNumber does not
            // appear, and picture is wrapped in quotes even though it is a list.
            return "Data{" +
                    "option1Number=" + option1Number +
                    ", image='" + image + '\'' +
                    ", praiseByte=" + praiseByte +
                    ", option5='" + option5 + '\'' +
                    ", index=" + index +
                    ", optionByte=" + optionByte +
                    ", praiseNumber=" + praiseNumber +
                    ", title=" + title +
                    ", type=" + type +
                    ", option2Number=" + option2Number +
                    ", content='" + content + '\'' +
                    ", expiredTime=" + expiredTime +
                    ", picture='" + picture + '\'' +
                    ", sendTime='" + sendTime + '\'' +
                    ", uid=" + uid +
                    ", option3Number=" + option3Number +
                    ", option5Number=" + option5Number +
                    ", nickname='" + nickname + '\'' +
                    ", option3='" + option3 + '\'' +
                    ", option4='" + option4 + '\'' +
                    ", option1='" + option1 + '\'' +
                    ", option2='" + option2 + '\'' +
                    ", option4Number=" + option4Number +
                    ", comments=" + comments +
                    '}';
        }
    }

    /**
     * Both fields are strings, and toString prints SerialNumber before title.
     */
    public class Titleitem implements Serializable {
        public String title;
        public String SerialNumber;

        @Override
        public String toString() {
            return "Titleitem{" +
                    "SerialNumber='" + SerialNumber + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "DynamicListBean{" +
                "result='" + result + '\'' +
                ", error='" + error + '\'' +
                ", data=" + data +
                ", titleitem=" + titleitem +
                '}';
    }
}
