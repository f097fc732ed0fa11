/*
 * A plain holder of four text fields set one at a time. Nothing checks that mediaType is one of
 * its two values, so a consumer must handle any other string itself.
 */
package com.welvonex.model;

/**
 * An advertisement: id, title, mediaType ("I" or "V") and mediaPath.
 */
public class TextInfo {

    private String id;

    private String title;

    private String mediaType;

    private String mediaPath;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }
}
