/*
 * Retrofit interface for three JSON POST calls, each returning an unexecuted Call. The leading
 * slashes make Retrofit resolve the paths from the host root, ignoring any path in the base URL.
 */
package com.ue.projects.radiomarca.connections;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface APIPurchasesService {

    @POST("/oauth2/tokens.json")
    Call<PurchasesTokensResponse> getTokens(@Body PurchasesTokensRequest body);

    @POST("/oauth2/authorizes.json")
    Call<PurchasesAuthResponse> getAuthorization(@Body PurchasesAuthRequest body);

    @POST("/api/1.0/subscriptions/googles.json")
    Call<ResponseBody> registerPurchasesData(@Body PurchasesDataRequest body);
}
