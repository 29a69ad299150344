/*
 * Holds a gift's gold, pic and json strings exactly as passed to the constructor. The fields are
 * public and also reachable through setters, which overwrite them without any check.
 */
package com.obsalor.app.UI.WolfKillRoom.Entity;

public class GiftDTO {
    public String gold;
    public String pic;
    public String json;

    public GiftDTO(String gold, String pic, String json) {
        this.gold = gold;
        this.pic = pic;
        this.json = json;
    }

    public String getGold() {

        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
