/*
 * Holds one title, which is null until setTitle is called.
 */
package com.welvonex.model;

/**
 * A navigation menu entry.
 */
public class Token {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
