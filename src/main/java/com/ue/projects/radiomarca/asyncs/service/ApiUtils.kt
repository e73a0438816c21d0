/*
 * Builds the Retrofit service interfaces on request. Classification and result services use
 * URL_BASE, and purchase services use BASE_PURCHASES_URL. All of them come from the single shared
 * Retrofit instance kept by RetrofitClient, so switching between the two base URLs causes that
 * instance to be rebuilt.
 */
package com.ue.projects.radiomarca.asyncs.service

import com.ue.projects.radiomarca.connections.APIPurchasesService

object ApiUtils {

    /**
     * A new service proxy is made on each read. The underlying Retrofit is reused only while
     * RetrofitClient's stored base URL is still URL_BASE.
     */
    val classificationService: APIClassificationService?
        get() {
            val retrofitClient = RetrofitClient.getGsonClient(URL_BASE)
            return retrofitClient?.create(APIClassificationService::class.java)
        }

    val resultService: APIResultService?
        get() {
            val retrofitClient = RetrofitClient.getGsonClient(URL_BASE)
            return retrofitClient?.create(APIResultService::class.java)
        }

    @JvmStatic
    val purchasesService: APIPurchasesService?
        get() {
            val retrofitClient = RetrofitClient.getGsonClient(BASE_PURCHASES_URL)
            return retrofitClient?.create(APIPurchasesService::class.java)
        }

    /**
     * Get service with base url that use gson converter factory and headers specified
     */
    @JvmStatic
    fun getPurchasesService(headers: Map<String, String>?): APIPurchasesService? {
        // Unlike purchasesService, this always builds a fresh client that adds the given headers.
        // It also replaces RetrofitClient's shared instance, so later getGsonClient calls with the
        // same base URL get this header-adding client.
        val retrofitClient = RetrofitClient.getClient(BASE_PURCHASES_URL, headers)
        return retrofitClient?.create(APIPurchasesService::class.java)
    }

    private const val URL_BASE = "https://apps.example"


    private const val BASE_PURCHASES_URL = "https://purchases.example/"
}
