/*
 * Holds result, error and a list of property entries with five string fields. The outer toString
 * prints the list, which renders each entry through Data.toString.
 */
package com.obsalor.app.bean.OtherBean;

import java.io.Serializable;
import java.util.List;

public class PropertyStoreBean {
    public int result;
    public int error;

    @Override
    public String toString() {
        return "PropertyStoreBean{" +
                "result=" + result +
                ", error=" + error +
                ", data=" + data +
                '}';
    }

    public List<Data> data;
    /**
     * Static nested class, so it can be built without an outer instance. Its only constructor
     * takes all five strings in declaration order, so no no-arg constructor exists.
     */
    public static class Data implements Serializable {

        @Override
        public String toString() {
            return "Data{" +
                    "propID='" + propID + '\'' +
                    ", propName='" + propName + '\'' +
                    ", propUrl='" + propUrl + '\'' +
                    ", diamond='" + diamond + '\'' +
                    ", describe='" + describe + '\'' +
                    '}';
        }

        public Data(String propID, String propName, String propUrl, String diamond, String describe) {
            this.propID = propID;
            this.propName = propName;
            this.propUrl = propUrl;
            this.diamond = diamond;
            this.describe = describe;
        }

        public String propID ;
        public String propName ;
        public String propUrl ;
        public String diamond ;
        public String describe ;
    }
}
