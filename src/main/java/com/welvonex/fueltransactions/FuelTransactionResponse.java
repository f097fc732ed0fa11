/*
 * Wraps one page of FuelTransaction entries from transaction_list with the is_last string flag.
 */
package com.welvonex.fueltransactions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FuelTransactionResponse {

    @SerializedName("transaction_list")
    @Expose
    private ArrayList<FuelTransaction> transactions = null;

    @SerializedName("is_last")
    @Expose
    private String last;

    /**
     * Returns the stored ArrayList itself, so changes made by the caller alter this response; null
     * when transaction_list was absent.
     */
    public ArrayList<FuelTransaction> getTransactions() {
        return transactions;
    }

    public String getLast() {
        return last;
    }
}
