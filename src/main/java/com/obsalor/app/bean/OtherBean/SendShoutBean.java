/*
 * Holds a string result, an int error and a Data pair of an int gold amount and a long index.
 */
package com.obsalor.app.bean.OtherBean;

import java.io.Serializable;

public class SendShoutBean implements Serializable{
    public String result;
    public int error;
    public Data data;

    public class Data implements Serializable{
        public int gold;
        public long index;
    }
}
