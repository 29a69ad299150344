package com.obsalor.app.UI.Mine.Entity;

/**
 * Result of buying a store item: the diamonds left and the user's level afterwards.
 */
public class BuyPropertyDTO {
    private int diamond;
    private int level;

    public int getDiamond() {
        return diamond;
    }

    public int getLevel() {
        return level;
    }
}
