/*
 * Retrofit interface for the classification endpoint. The full or relative URL is passed on each
 * call through @Url.
 */
package com.ue.projects.radiomarca.asyncs.service

import com.ue.projects.radiomarca.datatypes.ClassificationDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface APIClassificationService {

    /**
     * Get classification competition
     */

    @GET
    fun getClassification(@Url url: String): Call<ClassificationDTO>
}
