package com.obsalor.app.UI.Message.Entity;

/**
 * One choice of the send-flowers grid: id is the drawable resource shown, num the number of
 * flowers sent when it is picked.
 */
public class FlowersNumDTO {
    private int id;
    private int num;

    public FlowersNumDTO(int id, int num) {
        this.id = id;
        this.num = num;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }
}
