package com.obsalor.app.util;

import java.math.BigDecimal;

public class Util {

    /** 四舍五入保留 scale 位小数，例如 keepPrecision(33.35f, 1) 得 "33.4"，keepPrecision(66.6f, 0) 得 "67" */
    public static String keepPrecision(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 按 '.' 分段逐段比较整数版本号，缺的段按 0 算：a 新于 b 得正数，相同得 0，旧于 b 得负数 */
    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
