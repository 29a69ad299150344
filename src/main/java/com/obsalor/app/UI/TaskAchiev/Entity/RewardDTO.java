package com.obsalor.app.UI.TaskAchiev.Entity;

/**
 * Result of collecting a task or achievement reward: the new gold total and level.
 */
public class RewardDTO {
    private int gold;
    private int level;

    public int getGold() {
        return gold;
    }

    public int getLevel() {
        return level;
    }
}
