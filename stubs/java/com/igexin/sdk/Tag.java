/*
 * Plain stand-in for the Getui push SDK (com.igexin.sdk), written for this project: the SDK is not
 * served and needs Getui's servers. A push tag: a name.
 */
package com.igexin.sdk;

public class Tag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
