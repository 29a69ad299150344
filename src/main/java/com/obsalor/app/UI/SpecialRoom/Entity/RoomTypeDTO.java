package com.obsalor.app.UI.SpecialRoom.Entity;

/**
 * One entry of the game-type picker: its label and whether it is the selected one.
 */
public class RoomTypeDTO {
    private String type;
    private boolean check;

    public RoomTypeDTO(String type, boolean check) {
        this.type = type;
        this.check = check;
    }

    public String getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
