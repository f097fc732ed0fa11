package com.welvonex.model;

import java.io.Serializable;

/**
 * An item of a fuel station: its id, name and image URL.
 */
public class BookingItem implements Serializable {

    /**
     * Must stay Serializable, because the Serializable BookingDetails holds lists of it.
     */
    private String id;

    private String name;

    private String image;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
