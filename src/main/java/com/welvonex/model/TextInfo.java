package com.welvonex.model;

/**
 * An advertisement: id, subtitle (its title), code (media type, "I" or "V") and note (media
 * path).
 */
public class TextInfo {

    private String id;

    private String subtitle;

    private String code;

    private String note;

    public void setId(String id) {
        this.id = id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
