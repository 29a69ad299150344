package com.obsalor.app.UI.Mine.Entity;

/**
 * Result of redeeming a code: gold and diamond are the new totals (the reward is the difference to
 * the cached ones), exp is the experience gained.
 */
public class ExchangeDTO {
    private int gold;
    private int diamond;
    private int exp;

    public int getGold() {
        return gold;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getExp() {
        return exp;
    }
}
