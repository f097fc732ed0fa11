/*
 * Wraps the single CardInfo object found under card_details; getCardDetails returns null when that
 * key is absent.
 */
package com.welvonex.cards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardDetailsResponse {

    @SerializedName("card_details")
    @Expose
    private CardInfo cardDetails;

    public CardInfo getCardDetails() {
        return cardDetails;
    }
}
