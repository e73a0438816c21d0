package com.ue.projects.radiomarca.connections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson answer of getTokens: the token sent as the "token" header of registerPurchasesData.
 */
public class PurchasesTokensResponse {
    @SerializedName("token")
    @Expose
    private String token;

    /**
     * Null when the server's JSON has no "token" key.
     */
    public String getToken() {
        return token;
    }
}
