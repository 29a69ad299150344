/*
 * Holds two string values, uplevelGold and maxFans, which the constructor sets together. The
 * fields are public, so code can change them without the setters, and any numeric use has to parse
 * them first.
 */
package com.obsalor.app.UI.SpecialRoom.Entity;

public class RoomLevelConfigDTO {
    public String uplevelGold;
    public String maxFans;

    /**
     * This is the only constructor, so both values must be supplied when an instance is created.
     */
    public RoomLevelConfigDTO(String uplevelGold, String maxFans) {
        this.uplevelGold = uplevelGold;
        this.maxFans = maxFans;
    }

    public String getUplevelGold() {
        return uplevelGold;
    }

    public void setUplevelGold(String uplevelGold) {
        this.uplevelGold = uplevelGold;
    }

    public String getMaxFans() {
        return maxFans;
    }

    public void setMaxFans(String maxFans) {
        this.maxFans = maxFans;
    }
}
