/*
 * Holds result and error codes plus a Data pair of gold and diamond amounts.
 */
package com.obsalor.app.bean.OtherBean;

import java.io.Serializable;

public class GetGoldBean implements Serializable{
    public int result;
    public int error;
    public Data data;
    public class Data implements Serializable {
        public int gold;
        public int diamond;
    }
}
