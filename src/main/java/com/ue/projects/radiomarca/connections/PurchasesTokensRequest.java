/*
 * Gson body for the token POST, carrying three values fixed at construction, with JSON keys set by
 * @SerializedName.
 */
package com.ue.projects.radiomarca.connections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchasesTokensRequest {
    @SerializedName("aid")
    @Expose
    private Integer aid;
    /**
     * The Java name secretPass is sent under the key secret, so only the annotation controls the
     * wire name.
     */
    @SerializedName("secret")
    @Expose
    private String secretPass;
    @SerializedName("authCode")
    @Expose
    private String authCode;

    /**
     * Values are kept as passed, and null fields are dropped from default Gson output.
     */
    public PurchasesTokensRequest(Integer aid, String secretPass, String authCode) {
        this.aid = aid;
        this.secretPass = secretPass;
        this.authCode = authCode;
    }

    public Integer getAid() {
        return aid;
    }

    public void setAid(Integer aid) {
        this.aid = aid;
    }

    public String getSecretPass() {
        return secretPass;
    }

    public void setSecretPass(String secretPass) {
        this.secretPass = secretPass;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

}
