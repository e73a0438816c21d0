package com.ue.projects.radiomarca.connections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body for getAuthorization: the application id the purchases server knows the app by.
 */
public class PurchasesAuthRequest {
    @SerializedName("aid")
    @Expose
    private Integer aid;

    public PurchasesAuthRequest(Integer aid) {
        // With a default Gson, a null aid is left out of the JSON body.
        this.aid = aid;
    }
}
