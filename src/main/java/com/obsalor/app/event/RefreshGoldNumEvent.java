/*
 * Carries the user's new gold total, set at construction and read through getGold.
 */
package com.obsalor.app.event;

/**
 * 金币数变化，带新的金币数
 */
public class RefreshGoldNumEvent {
    private int gold;

    public RefreshGoldNumEvent(int gold) {
        this.gold = gold;
    }

    public int getGold() {
        return gold;
    }
}
