/*
 * Holds result and error plus a list of store items whose id, image, diamond and gold values are
 * all kept as strings.
 */
package com.obsalor.app.bean.OtherBean;

import java.io.Serializable;
import java.util.List;

public class GoldStoreBean implements Serializable {
    public int result;
    public int error;
    public List<Data> data;
    public class Data implements Serializable{
        public String itemId ;
        public String imageUrl ;
        public String diamonds ;
        public String golds ;

    }
}
