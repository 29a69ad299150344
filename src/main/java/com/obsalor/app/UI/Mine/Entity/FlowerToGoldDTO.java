package com.obsalor.app.UI.Mine.Entity;

/**
 * Balances after turning flowers into gold.
 */
public class FlowerToGoldDTO {
    private int flower;
    private int gold;

    public int getFlower() {
        return flower;
    }

    public int getGold() {
        return gold;
    }
}
