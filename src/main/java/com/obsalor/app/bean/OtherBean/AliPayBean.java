/*
 * Plain holder with public int result and error codes and a string data field.
 */
package com.obsalor.app.bean.OtherBean;

import java.io.Serializable;

public class AliPayBean implements Serializable{
    public int result;
    public int error;
    public String data;
}
