/*
 * Gson-mapped record of plugin, bucket, bar, source and pendular identifiers plus event, story,
 * card, position and milliseconds; every field is nullable and defaults to null, so keys absent
 * from the JSON stay null.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class PendularParam(
    @SerializedName("plugin_id")
    val pluginId: String? = null,
    @SerializedName("bucket_id")
    val buckedId: String? = null,
    @SerializedName("bar_id")
    val barId: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("pendular_id")
    val pendularId: String? = null,
    @SerializedName("event")
    val event: String? = null,
    @SerializedName("story_id")
    val storyId: Int? = null,
    @SerializedName("card_id")
    val cardId: Int? = null,
    @SerializedName("position")
    val position: Int? = null,
    @SerializedName("milliseconds")
    val milliseconds: Long? = null,
)
