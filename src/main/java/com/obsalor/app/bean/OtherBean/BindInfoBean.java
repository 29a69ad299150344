/*
 * Holds result and error codes plus a Data object of four int fields. The outer toString prints
 * Data through Data's own toString.
 */
package com.obsalor.app.bean.OtherBean;

import java.io.Serializable;

public class BindInfoBean implements Serializable {
    public int result;
    public int error;
    public Data data;

    /**
     * Inner (non-static) class, so creating one in code needs an enclosing BindInfoBean instance.
     */
    public class Data implements Serializable{
        public int QQ;
        public int WeChat;
        public int MicroBlog;
        public int MobilePhone;

        @Override
        public String toString() {
            return "Data{" +
                    "QQ=" + QQ +
                    ", WeChat=" + WeChat +
                    ", MicroBlog=" + MicroBlog +
                    ", MobilePhone=" + MobilePhone +
                    '}';
        }
    }

    @Override
    public String toString() {
        // If data is null, string concatenation prints data=null rather than throwing.
        return "BindInfoBean{" +
                "result=" + result +
                ", error=" + error +
                ", data=" + data +
                '}';
    }
}
