/*
 * Holds an error code, a list of comment entries and a result, which is a String here while
 * several sibling beans use an int.
 */
package com.obsalor.app.bean.OtherBean;

import java.io.Serializable;
import java.util.List;

public class CommentListBean implements Serializable {
    public String result;
    public int error;
    public List<Data> data;

    /**
     * Inner class with the same fields as DynamicListBean's Comments, but the two are separate,
     * unrelated types.
     */
    public class Data implements Serializable {
       public int uid;      //评论者UID
       public String nickname;            //评论者昵称
       public int index;      //评论Index
       public int targetIndex; //被评论动态或被评论评论的标识
       public String targetNickname;          //被评论者昵称
       public int dynamic;      //被评论动态的标识
       public String content;          //评论内容
    }
}
