/*
 * Holds an int error, an int data value and a string result.
 */
package com.obsalor.app.bean;

import java.io.Serializable;

public class SimpleBean implements Serializable {
    public int error;
    public int data;
    public String result;
}
