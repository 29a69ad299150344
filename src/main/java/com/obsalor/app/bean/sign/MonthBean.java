package com.obsalor.app.bean.sign;

import java.io.Serializable;
import java.util.List;

/**
 * Sign-in record of one month: the days signed normally, the days signed late (special), and the
 * reward steps already collected.
 */
public class MonthBean implements Serializable {
    private List<Integer> normal;
    private List<Integer> special;
    private List<Integer> rewards;

    public List<Integer> getNormal() {
        return normal;
    }

    public List<Integer> getSpecial() {
        return special;
    }

    public List<Integer> getRewards() {
        return rewards;
    }
}
