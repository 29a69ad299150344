/*
 * Holds result and error codes plus a Data pair of gold and flower counts, both ints.
 */
package com.obsalor.app.bean.OtherBean;

import java.io.Serializable;

public class FlowToGoldBean implements Serializable {
    public int result;
    public int error;
    public Data data;

    public class Data implements Serializable {
        public int gold;//转换后金币
        public int flower;

    }
}
