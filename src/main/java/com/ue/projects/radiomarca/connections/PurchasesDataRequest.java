/*
 * Request body for the purchase-registration POST. It holds four values set at construction, which
 * Gson serializes under the keys given in @SerializedName, so renaming a field leaves the JSON
 * unchanged. @Expose only matters when the Gson instance excludes unannotated fields.
 */
package com.ue.projects.radiomarca.connections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchasesDataRequest {
    @SerializedName("googlePackageName")
    @Expose
    private String googlePackageName;
    @SerializedName("googleSubscriptionId")
    @Expose
    private String googleSubscriptionId;
    @SerializedName("googleToken")
    @Expose
    private String googleToken;
    /**
     * Boxed Integer, so it may be null, and a default Gson configuration then leaves the key out
     * of the JSON.
     */
    @SerializedName("digitalId")
    @Expose
    private Integer digitalId;

    /**
     * Arguments are stored as given, with no null or format checks.
     */
    public PurchasesDataRequest(String googlePackageName, String googleSubscriptionId, String googleToken, Integer digitalId) {
        this.googlePackageName = googlePackageName;
        this.googleSubscriptionId = googleSubscriptionId;
        this.googleToken = googleToken;
        this.digitalId = digitalId;
    }

    public String getGooglePackageName() {
        return googlePackageName;
    }

    public void setGooglePackageName(String googlePackageName) {
        this.googlePackageName = googlePackageName;
    }

    public String getGoogleSubscriptionId() {
        return googleSubscriptionId;
    }

    public void setGoogleSubscriptionId(String googleSubscriptionId) {
        this.googleSubscriptionId = googleSubscriptionId;
    }

    public String getGoogleToken() {
        return googleToken;
    }

    public void setGoogleToken(String googleToken) {
        this.googleToken = googleToken;
    }

    public Integer getDigitalId() {
        return digitalId;
    }

    public void setDigitalId(Integer digitalId) {
        this.digitalId = digitalId;
    }
}
