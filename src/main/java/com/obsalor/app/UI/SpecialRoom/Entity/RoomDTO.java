/*
 * Mutable holder for an int RID and an image string, with both private fields reached only through
 * their getter and setter pairs.
 */
package com.obsalor.app.UI.SpecialRoom.Entity;

public class RoomDTO {
    private int RID;
    private String image;

    public int getRID() {
        return RID;
    }

    public void setRID(int RID) {
        this.RID = RID;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
