/*
 * Holds result and error codes with data as a list of boxed Integers.
 */
package com.obsalor.app.bean.OtherBean;

import java.io.Serializable;
import java.util.List;

public class WorthListBean implements Serializable {
    public int result;
    public int error;
    public List<Integer> data;


}
