/*
 * Holds result and error codes plus one Data record with two int counts and a nickname.
 */
package com.obsalor.app.bean.OtherBean;

import java.io.Serializable;

public class GameInfoBean implements Serializable {
    public int result;
    public int error;
    public Data data;
    public class Data implements Serializable{
        public int wolfNum ;
        public String nickname ;
        public int wolfwinProb ;

    }
}
