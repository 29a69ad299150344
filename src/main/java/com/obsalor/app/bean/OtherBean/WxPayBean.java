/*
 * Holds result, error and a Data record of payment fields. Both toString methods chain, so
 * printing the outer object shows every Data field.
 */
package com.obsalor.app.bean.OtherBean;

import java.io.Serializable;

public class WxPayBean implements Serializable{
    public int result;
    public int error;
    public Data data;

    public class Data implements Serializable{
        public String mchId;
        public String prepayId;
        public String orderId;
        public String nonceStr;
        /**
         * Boxed Long, so it can be null, and toString then prints null for it.
         */
        public Long timeStamp;
        public String sign;
        public String appId;
        public String signType;

        @Override
        public String toString() {
            // Prints timeStamp first and then the string fields, in an order different from their
            // declarations.
            return "Data{" +
                    "timeStamp=" + timeStamp +
                    ", mchId='" + mchId + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", appId='" + appId + '\'' +
                    ", signType='" + signType + '\'' +
                    ", sign='" + sign + '\'' +
                    ", prepayId='" + prepayId + '\'' +
                    ", nonceStr='" + nonceStr + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "WxPayBean{" +
                "result=" + result +
                ", error=" + error +
                ", data=" + data +
                '}';
    }
}
