package com.obsalor.app.UI.Home.Entity;

import java.util.List;

/**
 * One row of the home page list. type is a number in text form: values >= 0 are banner rows whose
 * picture and link lists run in parallel (link.get(i) belongs to picture.get(i)); -1, -2 and -3 are
 * the fixed rows the client adds itself, which carry no pictures.
 */
public class HomePageItemDTO {
    private String type;
    public List<String> picture;
    public List<String> link;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
