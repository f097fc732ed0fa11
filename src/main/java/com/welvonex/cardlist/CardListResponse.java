/*
 * Wraps one page of CardItem entries from card_list with the is_last flag. The flag stays a raw
 * string, so callers must compare it themselves.
 */
package com.welvonex.cardlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CardListResponse {

    @SerializedName("card_list")
    @Expose
    private List<CardItem> cards = null;

    @SerializedName("is_last")
    @Expose
    private String last;

    public String getLast() {
        return last;
    }

    public List<CardItem> getCards() {
        return cards;
    }
}
