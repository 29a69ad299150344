/*
 * Holds result and error codes with a single int as data.
 */
package com.obsalor.app.bean.OtherBean;

import java.io.Serializable;

public class SurplusZSBean implements Serializable {
    public int result;
    public int error;
    public int data;
}
