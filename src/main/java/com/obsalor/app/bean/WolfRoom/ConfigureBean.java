package com.obsalor.app.bean.WolfRoom;

/**
 * One role set a room master can pick: details is the text shown, type the setting value sent to
 * the room (as a byte), checked whether it is the current pick.
 */
public class ConfigureBean {
    private String details;
    private int type;
    private boolean checked;

    public ConfigureBean(String details, int type) {
        this.details = details;
        this.type = type;
    }

    public String getDetails() {
        return details;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
