/*
 * Holds the detail record for one card as Gson reads it from JSON, with getters whose names differ
 * from the JSON keys. Both flags stay raw strings and both dates stay the Long values sent.
 */
package com.welvonex.cards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardInfo {

    @SerializedName("card_type")
    @Expose
    private String cardType;

    @SerializedName("card_number")
    @Expose
    private String cardNumber;

    @SerializedName("activation_date")
    @Expose
    private Long activationDate;

    @SerializedName("expiration_date")
    @Expose
    private Long expirationDate;

    @SerializedName("is_offer_available")
    @Expose
    private String offerAvailable;

    @SerializedName("is_reward")
    @Expose
    private String reward;

    /**
     * Returns the card_type value, since there is no separate name field.
     */
    public String getCardName() {
        return cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public Long getActivationDate() {
        return activationDate;
    }

    public Long getExpiryDate() {
        return expirationDate;
    }

    /**
     * Returns is_offer_available as sent, not converted to a boolean.
     */
    public String getOffersEnabled() {
        return offerAvailable;
    }

    public String getRewardsEnabled() {
        return reward;
    }
}
