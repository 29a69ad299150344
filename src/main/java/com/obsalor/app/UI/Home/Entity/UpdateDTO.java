package com.obsalor.app.UI.Home.Entity;

/**
 * Latest client version. ID is the version name with a one-letter prefix (e.g. "v1.2.0");
 * isForcedUpdate is "1" when the update may not be skipped, "0" otherwise.
 */
public class UpdateDTO {
    private String ID;
    private String content;
    private String isForcedUpdate;

    public String getID() {
        return ID;
    }

    public String getContent() {
        return content;
    }

    public String getIsForcedUpdate() {
        return isForcedUpdate;
    }
}
