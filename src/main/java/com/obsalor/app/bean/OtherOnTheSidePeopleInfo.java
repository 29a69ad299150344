/*
 * Holds a name and a face image string, both starting empty rather than null.
 */
package com.obsalor.app.bean;

public class OtherOnTheSidePeopleInfo {
    public String name = "";
    public String faceImg = "";
}
