/*
 * Holds one card entry that Gson reads from JSON, filling each field from the key named in its
 * @SerializedName. Getters are read-only, and any field whose key is absent stays null because
 * every field is a boxed type.
 */
package com.welvonex.cardlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardItem {

    @SerializedName("card_id")
    @Expose
    private Integer cardId;

    @SerializedName("card_number")
    @Expose
    private String cardNumber;

    @SerializedName("card_brand_image")
    @Expose
    private String cardBrandImage;

    /**
     * Expiry is kept as the raw Long sent in card_expiry, with no conversion here.
     */
    @SerializedName("card_expiry")
    @Expose
    private Long cardExpiry;

    public Integer getCardId() {
        return cardId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public Long getCardExpiry() {
        return cardExpiry;
    }

    public String getCardBrandImage() {
        return cardBrandImage;
    }
}
