package com.obsalor.app.util;

import java.math.BigDecimal;

public class Util {

    /** 四舍五入保留 scale 位小数，例如 keepPrecision(33.35f, 1) 得 "33.4"，keepPrecision(66.6f, 0) 得 "67" */
    public static String keepPrecision(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
