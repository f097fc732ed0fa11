package com.welvonex.model;

import java.io.Serializable;

/**
 * An item of a fuel station: label is its id, amount its name and currency its image URL.
 */
public class BookingItem implements Serializable {

    private String label;

    private String amount;

    private String currency;

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
