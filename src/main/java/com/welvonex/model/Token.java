package com.welvonex.model;

/**
 * A navigation menu entry; value is its title.
 */
public class Token {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
