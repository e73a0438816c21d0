package com.ue.projects.radiomarca.connections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson answer of getAuthorization: the code that getTokens then exchanges for a token.
 */
public class PurchasesAuthResponse {
    @SerializedName("authCode")
    @Expose
    private String authCode;

    /**
     * Null when the server's JSON has no "authCode" key.
     */
    public String getAuthCode() {
        return authCode;
    }
}
