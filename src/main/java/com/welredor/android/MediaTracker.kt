/*
 * Defines a media tracker contract that extends event tracking with ad-view tracking, playback
 * control calls and event tracking that adds media properties. Two value types describe the video
 * content and the page it appears on. Each has a mutable Builder whose chained setters store
 * fields and whose build() passes them to the constructor. Both implement WelredorParams and
 * compare, hash and print field by field. The video type rejects a negative runtime when it is
 * constructed.
 */
package com.welredor.android

import android.net.Uri
import com.welredor.android.common.WelredorParams

interface MediaTracker : EventTracker {

  /**
   * Returns an AdTracker rather than Unit, so the caller keeps the returned object for that ad.
   */
  fun trackAdView(
    durationMs: Long,
    adProperties: AdTracker.AdProperties
  ): AdTracker

  class VideoProperties @JvmOverloads constructor(
    val title: String? = null,
    val genre: List<String>? = null,
    val contentType: List<String>? = null,
    val country: String? = null,
    val runtimeSec: Int? = null,
    val ageRating: String? = null,
    val originalLanguage: String? = null,
    val audioLanguage: String? = null,
    val areSubtitlesEnabled: Boolean? = null,
    val subtitlesLanguage: String? = null,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val consecutiveEpisodes: Int? = null,
    val iabCategories: List<String>? = null
  ) : WelredorParams {

    init {
      // A null runtime counts as 0 and passes. A value such as -1 throws IllegalArgumentException,
      // so no instance can hold a negative runtime.
      require((runtimeSec ?: 0) >= 0) { "runtimeSec should not be negative" }
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // This is an exact class comparison, so null or any other type returns false before the cast
      // below.
      if (other?.javaClass != javaClass) return false
      other as VideoProperties
      if (title != other.title) return false
      // Lists compare by content through List.equals, so two distinct lists holding the same
      // strings in the same order are equal.
      if (genre != other.genre) return false
      if (contentType != other.contentType) return false
      if (country != other.country) return false
      if (runtimeSec != other.runtimeSec) return false
      if (ageRating != other.ageRating) return false
      if (originalLanguage != other.originalLanguage) return false
      if (audioLanguage != other.audioLanguage) return false
      if (areSubtitlesEnabled != other.areSubtitlesEnabled) return false
      if (subtitlesLanguage != other.subtitlesLanguage) return false
      if (seasonNumber != other.seasonNumber) return false
      if (episodeNumber != other.episodeNumber) return false
      if (consecutiveEpisodes != other.consecutiveEpisodes) return false
      if (iabCategories != other.iabCategories) return false
      return true
    }

    override fun hashCode(): Int {
      // Kotlin's hashCode() on a nullable value returns 0 for null, so unset fields add nothing.
      // Each step multiplies by 31, so the field order matters. The fields hashed are the same
      // ones checked in equals, so equal objects get equal hashes.
      var result = title.hashCode()
      result = 31 * result + genre.hashCode()
      result = 31 * result + contentType.hashCode()
      result = 31 * result + country.hashCode()
      result = 31 * result + runtimeSec.hashCode()
      result = 31 * result + ageRating.hashCode()
      result = 31 * result + originalLanguage.hashCode()
      result = 31 * result + audioLanguage.hashCode()
      result = 31 * result + areSubtitlesEnabled.hashCode()
      result = 31 * result + subtitlesLanguage.hashCode()
      result = 31 * result + seasonNumber.hashCode()
      result = 31 * result + episodeNumber.hashCode()
      result = 31 * result + consecutiveEpisodes.hashCode()
      result = 31 * result + iabCategories.hashCode()
      return result
    }

    /**
     * trimMargin strips each line up to and including its leading bar and drops the blank final
     * line. This prints the VideoProperties( line followed by one field per line.
     */
    override fun toString(): String =
      """VideoProperties(
                |title=$title,
                |genre=$genre,
                |contentType=$contentType,
                |country=$country,
                |runtime=$runtimeSec,
                |ageRating=$ageRating,
                |originalLanguage=$originalLanguage,
                |audioLanguage=$audioLanguage,
                |areSubtitlesEnabled=$areSubtitlesEnabled,
                |subtitlesLanguage=$subtitlesLanguage,
                |seasonNumber=$seasonNumber,
                |episodeNumber=$episodeNumber,
                |consecutiveEpisodes=$consecutiveEpisodes,
                |iabCategories=$iabCategories)
            """.trimMargin()

    /**
     * Each setter returns this same Builder through apply, so calls chain. Passing null to a
     * setter clears that field.
     */
    class Builder {

      private var title: String? = null
      private var genre: List<String>? = null
      private var contentType: List<String>? = null
      private var country: String? = null
      private var runtimeSec: Int? = null
      private var ageRating: String? = null
      private var originalLanguage: String? = null
      private var audioLanguage: String? = null
      private var areSubtitlesEnabled: Boolean? = null
      private var subtitlesLanguage: String? = null
      private var seasonNumber: Int? = null
      private var episodeNumber: Int? = null
      private var consecutiveEpisodes: Int? = null
      private var iabCategories: List<String>? = null

      // Validates the currently stored value before replacing it
      private fun assignRuntimeSec(value: Int?) {
        require((runtimeSec ?: 0) >= 0) { "runtimeSec should not be negative" }
        runtimeSec = value
      }

      fun setTitle(title: String?) = apply {
        this.title = title
      }

      fun setGenre(genre: List<String>?) = apply {
        this.genre = genre
      }

      fun setContentType(contentType: List<String>?) = apply {
        this.contentType = contentType
      }

      fun setCountry(country: String?) = apply {
        this.country = country
      }

      fun setRuntimeSec(runtimeSec: Int?) = apply {
        assignRuntimeSec(runtimeSec)
      }

      fun setAgeRating(ageRating: String?) = apply {
        this.ageRating = ageRating
      }

      fun setOriginalLanguage(originalLanguage: String?) = apply {
        this.originalLanguage = originalLanguage
      }

      fun setAudioLanguage(audioLanguage: String?) = apply {
        this.audioLanguage = audioLanguage
      }

      fun setAreSubtitlesEnabled(areSubtitlesEnabled: Boolean?) = apply {
        this.areSubtitlesEnabled = areSubtitlesEnabled
      }

      fun setSubtitlesLanguage(subtitlesLanguage: String?) = apply {
        this.subtitlesLanguage = subtitlesLanguage
      }

      fun setSeasonNumber(seasonNumber: Int?) = apply {
        this.seasonNumber = seasonNumber
      }

      fun setEpisodeNumber(episodeNumber: Int?) = apply {
        this.episodeNumber = episodeNumber
      }

      fun setConsecutiveEpisodes(consecutiveEpisodes: Int?) = apply {
        this.consecutiveEpisodes = consecutiveEpisodes
      }

      fun setIabCategories(iabCategories: List<String>?) = apply {
        this.iabCategories = iabCategories
      }

      // Each call creates a new instance from the current fields, so one builder can produce
      // several objects. If a negative runtime is stored when build runs, the constructor's init
      // check throws IllegalArgumentException here.
      fun build() = VideoProperties(
        title = title,
        genre = genre,
        contentType = contentType,
        country = country,
        runtimeSec = runtimeSec,
        ageRating = ageRating,
        originalLanguage = originalLanguage,
        audioLanguage = audioLanguage,
        areSubtitlesEnabled = areSubtitlesEnabled,
        subtitlesLanguage = subtitlesLanguage,
        seasonNumber = seasonNumber,
        episodeNumber = episodeNumber,
        consecutiveEpisodes = consecutiveEpisodes,
        iabCategories = iabCategories
      )
    }
  }

  class PageProperties @JvmOverloads constructor(
    val title: String? = null,
    val url: Uri? = null,
    val referrer: Uri? = null
  ) : WelredorParams {

    /**
     * Uri fields compare with Uri.equals, and title compares as a string, so identical content in
     * separate objects is equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false
      other as PageProperties
      if (title != other.title) return false
      if (url != other.url) return false
      if (referrer != other.referrer) return false
      return true
    }

    override fun hashCode(): Int {
      // Null fields contribute 0. For example, with only title "a", the result is 97, then 97*31 =
      // 3007, then 3007*31 = 93217.
      var result = title?.hashCode() ?: 0
      result = 31 * result + (url?.hashCode() ?: 0)
      result = 31 * result + (referrer?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "PageProperties(title=$title, url=$url, referrer=$referrer)"
    }

    /**
     * This builder works like the video builder but has no validation, so build() never throws.
     */
    class Builder {

      private var title: String? = null
      private var url: Uri? = null
      private var referrer: Uri? = null

      fun setTitle(title: String?) = apply {
        this.title = title
      }

      fun setUrl(url: Uri?) = apply {
        this.url = url
      }

      fun setReferrer(referrer: Uri?) = apply {
        this.referrer = referrer
      }

      fun build() = PageProperties(
        title = title,
        url = url,
        referrer = referrer
      )
    }
  }

  fun setDuration(duration: Long)

  /**
   * The null default applies when callers omit the position, and an overriding implementation
   * cannot declare a different default.
   */
  fun play(position: Long? = null)

  fun pause()

  fun stop()

  fun trackWithMediaProperties(eventName: String)

  /**
   * This overload takes caller-supplied EventProperties in addition to the event name used by the
   * overload above.
   */
  fun trackWithMediaProperties(
    eventName: String,
    eventProperties: EventProperties
  )

  companion object {

    // As a const, this value is inlined at each Kotlin use site.
    const val UNKNOWN_DURATION = 0L
  }
}
