/*
 * Gson-mapped holder for a total score, which arrives as a string.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class Point(
    @SerializedName("totalScore")
    val totalScore: String?
)
