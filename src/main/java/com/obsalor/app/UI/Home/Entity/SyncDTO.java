package com.obsalor.app.UI.Home.Entity;

/**
 * Current balances of the logged-in user, plus the red-dot flags of the home page.
 */
public class SyncDTO {
    private int gold;
    private int diamond;
    private int flower;
    private RedDot redDot;

    public int getGold() {
        return gold;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getFlower() {
        return flower;
    }

    public RedDot getRedDot() {
        return redDot;
    }

    /**
     * task is 1 while a task reward waits to be collected.
     */
    public static class RedDot {
        public int task;
    }
}
