/*
 * Holds result, error and a list of Data items, each with image and id strings, an int money value
 * and two int diamond counts.
 */
package com.obsalor.app.bean.OtherBean;

import java.io.Serializable;
import java.util.List;

public class PayInfoBean implements Serializable{
    public int result;
    public int error;
    public List<Data> data;

    /**
     * Inner class, so new instances need an enclosing PayInfoBean. Its toString lists all five
     * fields.
     */
    public class Data implements Serializable{
        public String imgUrl ;
        public String itemId ;
        public int money ;
        public int ADiamonds ;
        public int IDiamonds ;

        @Override
        public String toString() {
            return "Data{" +
                    "imgUrl='" + imgUrl + '\'' +
                    ", itemId='" + itemId + '\'' +
                    ", money=" + money +
                    ", ADiamonds=" + ADiamonds +
                    ", IDiamonds=" + IDiamonds +
                    '}';
        }
    }
}
