/*
 * Retrofit interface for competition-event results and team-match results. Each call takes its URL
 * through @Url, resolved against the Retrofit base URL, and returns a Call to be executed or
 * enqueued.
 */
package com.ue.projects.radiomarca.asyncs.service

import com.ue.projects.radiomarca.datatypes.ResultsCompetitionEventDTO
import com.ue.projects.radiomarca.datatypes.ResultsTeamDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface APIResultService {

    /**
     * Get results competition events
     */

    @GET
    fun getResultCompetitionEvents(@Url url: String): Call<ResultsCompetitionEventDTO>


    /**
     * Get results team matches
     */

    @GET
    fun getResultsTeamMatches(@Url url: String): Call<ResultsTeamDTO>
}
