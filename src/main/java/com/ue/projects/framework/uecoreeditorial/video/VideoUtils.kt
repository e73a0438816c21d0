/*
 * Tracks how often each video has been autoplayed, sizes a video view to an aspect ratio, and
 * picks videos out of a CMS item. Play counts live in the default SharedPreferences as Gson JSON
 * of PlayedVideos under one key. videoPlayed increments or adds an entry, isAlreadyAutoPlayed
 * compares that count with the autoplay limit from the UEMaster config, and clearAutoplayedVideos
 * removes the key. resizeView reads the current orientation and hands off to
 * resizeViewOrientation, which waits for the parent's next layout before computing a size from the
 * screen helpers. The remaining lookups scan an item's multimedia for the first video matching a
 * provider or the autoplay option.
 */
package com.ue.projects.framework.uecoreeditorial.video

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowMetrics
import android.widget.FrameLayout

import androidx.preference.PreferenceManager

import com.google.gson.Gson
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEAutoplayConfig
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEConfig
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster

class VideoUtils {

    companion object {
        const val LOOP_OPTION: String = "loop"
        /**
         * Compared against a MultimediaVideo's videoOptions in getAutoPlayVideo.
         */
        const val AUTOPLAY_OPTION: String = "autoplay"

        /**
         * Single SharedPreferences key that holds the JSON of the whole play history.
         */
        private const val PREF_PLAYED_VIDEOS = "played_videos"

        /**
         * Returns true once the video has reached its play limit, and also for a null context or
         * id, which treats the video as already played.
         */
        fun isAlreadyAutoPlayed(context: Context?, idVideo: String?): Boolean {
            if (context == null || idVideo == null) {
                return true
            }
            val config: UEConfig? = UEMaster.getMaster(context).getmConfig()
            val autoplayConfig: UEAutoplayConfig? = config?.autoplayConfig
            // The limit is the configured times only when the autoplay config exists and is
            // activated; otherwise the limit is one play. For example, times 3 lets a video
            // autoplay until its stored count reaches 3.
            val maxPlays: Int = if (config != null && autoplayConfig != null && autoplayConfig.activate) {
                autoplayConfig.times
            } else {
                1
            }
            val prefs: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context)
            // With no stored history nothing counts as played, and the method falls through to
            // false.
            val sPlayedVideos: String? = prefs?.getString(PREF_PLAYED_VIDEOS, null)
            if (sPlayedVideos != null) {
                // Gson fills fields reflectively, so list can still be null despite its non-null
                // type; the check below covers that case.
                val playedVideos: PlayedVideos? = Gson().fromJson<PlayedVideos?>(
                    sPlayedVideos, PlayedVideos::class.java
                )
                if (playedVideos != null && playedVideos.list != null) {
                    playedVideos.list.forEach {
                        // Any matching entry at or above the limit returns true; for example, a
                        // count of 2 with maxPlays 1 returns true, while a count of 0 does not.
                        if (it.idVideo == idVideo && it.times >= maxPlays) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Bumps the stored count for idVideo, or inserts it with a count of 1, and then writes the
         * whole history back as JSON; apply() saves asynchronously.
         */
        fun videoPlayed(context: Context, idVideo: String) {
            val prefs: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context)
            val sPlayedVideos: String? = prefs?.getString(PREF_PLAYED_VIDEOS, null)
            if (sPlayedVideos != null) {
                val playedVideos: PlayedVideos? = Gson().fromJson<PlayedVideos?>(
                    sPlayedVideos, PlayedVideos::class.java
                )
                if (playedVideos != null && playedVideos.list != null) {
                    var isUpdated = false
                    // Every entry with this id is incremented, not just the first one.
                    playedVideos.list.forEach {
                        if (it.idVideo == idVideo) {
                            it.times++
                            isUpdated = true
                        }
                    }
                    // New ids go to the front, so the tail holds the oldest entries, and the cast
                    // relies on Gson building an ArrayList for the list field. For example, with
                    // 99 stored entries, one insert makes 100, which meets the bound and drops the
                    // last entry, leaving 99.
                    if (!isUpdated) {
                        (playedVideos.list as ArrayList<PlayedVideo>).add(0, PlayedVideo(idVideo, 1))
                        // Keep the history bounded by dropping the oldest entry
                        if (playedVideos.list.size >= 100) {
                            (playedVideos.list as ArrayList<PlayedVideo>).removeLast()
                        }
                    }
                    // The early return skips the fresh-history path below.
                    prefs?.edit()?.putString(PREF_PLAYED_VIDEOS, Gson().toJson(playedVideos))?.apply()
                    return
                }
            }
            // Reached when nothing is stored or the JSON parsed to null or to a null list; this
            // writes a new history of one entry over the old value.
            val list: ArrayList<PlayedVideo> = arrayListOf(
                PlayedVideo(
                    idVideo, 1
                )
            )
            val playedVideos = PlayedVideos(list)
            prefs?.edit()?.putString(PREF_PLAYED_VIDEOS, Gson().toJson(playedVideos))?.apply()
        }

        /**
         * Removing the key resets every video's count, so isAlreadyAutoPlayed returns false
         * afterwards for any non-null context and id.
         */
        fun clearAutoplayedVideos(context: Context?) {
            if (context == null) {
                return
            }
            val prefs: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context)
            prefs?.edit()?.remove(PREF_PLAYED_VIDEOS)?.apply()
        }

        /**
         * A null activity yields orientation -1, and resizeViewOrientation then does nothing.
         */
        fun resizeView(activity: Activity?, view: View, ratioW: Int = 16, ratioH: Int = 9) {
            val orientation: Int = activity?.resources?.configuration?.orientation ?: -1
            resizeViewOrientation(activity, view, orientation, ratioW, ratioH)
        }

        /**
         * Sizing is deferred to the parent's next global layout, so measuredWidth and the screen
         * sizes are current, and the listener removes itself so it runs once. A missing or
         * non-ViewGroup parent throws inside the try and is only printed.
         */
        fun resizeViewOrientation(activity: Activity?, view: View, orientation: Int, ratioW: Int = 16, ratioH: Int = 9) {
            if (activity != null) {
                try {
                    val parent = view.parent as ViewGroup
                    val vto: ViewTreeObserver? = parent.viewTreeObserver
                    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            parent.viewTreeObserver.removeOnGlobalLayoutListener(this)

                            // orientation is the one the caller passed in, while live is the
                            // activity's orientation when layout happens; the branches compare the
                            // two.
                            val live: Int = activity.resources?.configuration?.orientation ?: -1
                            val width: Int
                            val height: Int
                            // Fits the ratio box inside the screen: a screen wider than the ratio
                            // uses the full height, otherwise the full width. For example, at
                            // 2400x1080 with 16:9, 2.22 is at least 1.78, so the height is 1080
                            // and the width is 1080*16/9 = 1920.
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE && live == Configuration.ORIENTATION_LANDSCAPE) {
                                // Landscape
                                val screenWidth = getScreenWidth(activity)
                                val screenHeight = getScreenHeight(activity)
                                val ratioScreen = screenWidth.toFloat() / screenHeight.toFloat()
                                val ratioLive = ratioW.toFloat() / ratioH.toFloat()
                                if (ratioScreen >= ratioLive) {
                                    width = (screenHeight.toFloat() * ratioW.toFloat() / ratioH.toFloat()).toInt()
                                    height = screenHeight
                                } else {
                                    width = screenWidth
                                    height = (screenWidth.toFloat() / ratioW.toFloat() * ratioH.toFloat()).toInt()
                                }
                            } else if (
                                orientation == Configuration.ORIENTATION_LANDSCAPE &&
                                live != Configuration.ORIENTATION_LANDSCAPE) {
                                // Colgado
                                val screenHeight = getScreenHeight(activity)
                                val screenWidth = getScreenWidth(activity)
                                // Landscape was asked for but the device is not in landscape, so
                                // the box is fitted against the screen turned sideways. For
                                // example, at 1080x2400 with 16:9, 2400/1080 = 2.22 is at least
                                // 1.78, which gives a width of 1920 and a height of 1080.
                                val ratioScreen = screenHeight.toFloat() / screenWidth.toFloat()
                                val ratioLive = ratioW.toFloat() / ratioH.toFloat()
                                if (ratioScreen >= ratioLive) {
                                    width = (screenWidth.toFloat() * ratioW.toFloat() / ratioH.toFloat()).toInt()
                                    height = screenWidth
                                } else {
                                    width = screenHeight
                                    height = (screenHeight.toFloat() / ratioW.toFloat() * ratioH.toFloat()).toInt()
                                }
                            } else if (
                                orientation == Configuration.ORIENTATION_PORTRAIT &&
                                live != Configuration.ORIENTATION_PORTRAIT) {
                                // Portrait
                                val screenHeight = getScreenHeight(activity)
                                // Portrait was asked for while the device is not in portrait, so
                                // the width takes the screen height; for example, a height of 1080
                                // at 16:9 gives 1080x607.
                                width = screenHeight
                                height = (screenHeight.toFloat() / ratioW.toFloat() * ratioH.toFloat()).toInt()
                            } else {
                                // Fit the parent's width
                                val screenWidth = (view.parent as ViewGroup).measuredWidth
                                // Covers every other case, including an orientation of -1; for
                                // example, a 1080 px parent at 16:9 gives a height of 607.
                                width = screenWidth
                                height = (screenWidth.toFloat() / ratioW.toFloat() * ratioH.toFloat()).toInt()
                            }
                            // Gravity.CENTER centres the box inside a FrameLayout parent when the
                            // box is smaller than the parent.
                            val layoutParams = FrameLayout.LayoutParams(width, height)
                            layoutParams.gravity = Gravity.CENTER
                            view.layoutParams = layoutParams
                        }
                    }
                    vto?.addOnGlobalLayoutListener(listener)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * On API 30 and later, the width excludes the left and right system bar insets; older
         * versions read the deprecated display metrics.
         */
        fun getScreenWidth(activity: Activity): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val metrics = activity.windowManager.currentWindowMetrics
                val insets = metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                metrics.bounds.width() - insets.left - insets.right
            } else {
                @Suppress("DEPRECATION")
                val displayMetrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                displayMetrics.widthPixels
            }
        }

        /**
         * Unlike getScreenWidth, the API 30+ height is the full window bounds with no inset
         * subtracted.
         */
        fun getScreenHeight(activity: Activity): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val metrics: WindowMetrics = activity.windowManager.currentWindowMetrics
                metrics.bounds.height()
            } else {
                @Suppress("DEPRECATION")
                val displayMetrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                displayMetrics.heightPixels
            }
        }

        /**
         * Returns the first video, in the map's iteration order, whose provider (or videoProvider
         * when provider is null) equals youtube. TextUtils.equals is null-safe, so a video with
         * neither field is skipped, and non-video items or a null map give null.
         */
        fun getVideoYoutube(cmsItem: CMSItem): MultimediaVideo? {
            if (TextUtils.equals(cmsItem.type, "video") && cmsItem.multimedia != null) {
                cmsItem.multimedia!!.values.forEach {
                    if (it is MultimediaVideo) {
                        val provider = it.provider ?: it.videoProvider
                        if (TextUtils.equals(provider, "youtube")) {
                            return it
                        }
                    }
                }
            }
            return null
        }

        /**
         * Same scan as getVideoYoutube, but matching the dailymotion provider.
         */
        fun getVideoDailymotion(cmsItem: CMSItem): MultimediaVideo? {
            if (TextUtils.equals(cmsItem.type, "video") && cmsItem.multimedia != null) {
                cmsItem.multimedia!!.values.forEach {
                    if (it is MultimediaVideo) {
                        val provider = it.provider ?: it.videoProvider
                        if (TextUtils.equals(provider, "dailymotion")) {
                            return it
                        }
                    }
                }
            }
            return null
        }

        /**
         * Returns the first video whose videoOptions equals autoplay, and only when the config
         * exists and autoplay is activated. A null context, a missing config or inactive autoplay
         * gives null, and play counts are checked separately by isAlreadyAutoPlayed.
         */
        fun getAutoPlayVideo(context: Context?, cmsItem: CMSItem): MultimediaVideo? {
            if (context == null) {
                return null
            }
            val config: UEConfig? = UEMaster.getMaster(context).getmConfig()
            if (config != null) {
                val autoplayConfig: UEAutoplayConfig? = config.autoplayConfig
                if (autoplayConfig != null && autoplayConfig.activate && cmsItem.multimedia != null) {
                    cmsItem.multimedia!!.values.forEach {
                        if (it is MultimediaVideo) {
                            if (TextUtils.equals(it.videoOptions, VideoUtils.AUTOPLAY_OPTION)) {
                                return it
                            }
                        }
                    }
                }
            }
            return null
        }
    }
}
