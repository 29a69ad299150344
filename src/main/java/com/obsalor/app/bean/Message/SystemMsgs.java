package com.obsalor.app.bean.Message;

/**
 * One line of the judge (system) chat. me is true for lines the user typed. The list is kept as
 * JSON in the cache, so the field names are its keys.
 */
public class SystemMsgs {
    private String contents;
    private String time;
    private boolean me;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }
}
