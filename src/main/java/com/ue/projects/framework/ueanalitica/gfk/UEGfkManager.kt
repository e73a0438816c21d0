/*
 * Reports page impressions and audio or video playback to two S2SAgent instances held by one
 * process-wide object. init builds both agents from a region, media id and content id; until it
 * runs with a non-null media id, every tracking call does nothing. The trackStream overloads all
 * funnel into the ten-argument one, which drops a repeat of the same action on the same stream,
 * builds a custom-parameter map and, on play, registers a volume observer that forwards changes to
 * the video agent. A stop, either through trackStream or tryToStopCurrentVideo, flushes the video
 * agent and unregisters that observer. The video agent reads the latest reported position back
 * through a callback.
 */
package com.ue.projects.framework.ueanalitica.gfk

import android.app.Activity
import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import com.cyvinex.s2s.s2sagent.S2SAgent

/**
 * The private constructor leaves instance as the only way to reach the tracker, so all callers
 * share its agents and deduplication state.
 */
class UEGfkManager private constructor() {
    companion object {
        /**
         * Action codes for trackStream: PAUSE and STOP both call stop on the video agent, but only
         * STOP also flushes it and drops the volume observer.
         */
        const val STREAM_PLAY = 0
        const val STREAM_PAUSE = 1
        const val STREAM_STOP = 2

        const val PROGRAMME_NAME = "programmename"
        const val STREAM_LENGTH = "streamlength"
        const val C1 = "c1"
        const val C2 = "c2"
        const val HOST_PRODUCTION = "config.sensic.net"
        const val HOST_TESTING = "config-preproduction.sensic.net"
        const val URL_IMPRESSION = "https://%s-%s/s2s-android.json"

        /**
         * The nested holder object is created on first access, and lazy caches it, so the single
         * instance is built once.
         */
        val instance: UEGfkManager by lazy { HOLDER.INSTANCE }
        const val TAG = "UEGfkManager"
    }

    private object HOLDER {
        val INSTANCE = UEGfkManager()
    }

    private var mCustomParam1: String = ""
    /**
     * Starts at -1, which matches no action code, so the first trackStream call with a stream id
     * always passes the repeat check.
     */
    private var mLastAction: Int = -1
    private var mLastStreamId: String = ""
    private var mContentId: String? = null
    /**
     * Replaced only when trackStream gets a non-null position; the video agent's callback reads it
     * as an Int whenever the agent asks.
     */
    private var currentVideoPosition: Long = 0
    /**
     * Non-null only between a play and the next stop, which is why tryToStopCurrentVideo treats it
     * as the sign that a video is running.
     */
    private var volumeContentObserver: VolumeContentObserver? = null

    private var mAgent: S2SAgent? = null
    internal var mVideoAgent: S2SAgent? = null

    /**
     * Each settings change under the observed URI triggers onChange, which rereads the music
     * stream volume and passes it, scaled to 0–100, to volumeChanged.
     */
    open class VolumeContentObserver protected constructor(ctx: Context, handler: Handler?) : ContentObserver(handler) {

        private val maxVolume: Int
        private var audiomanager: AudioManager? = null

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            volumeChanged(getScaledCurrentVolume())
        }

        open fun volumeChanged(currentVolume: Int) {}

        fun getScaledCurrentVolume(): Int {
            // Integer scaling, e.g. volume 7 of a maximum 15 gives 700 / 15 = 46; with no
            // AudioManager the current volume counts as 0.
            return (audiomanager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0) * 100 / maxVolume
        }

        init {
            // The safe cast leaves audiomanager null if the service is not an AudioManager, and
            // maxVolume then becomes 0.
            audiomanager = ctx.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            maxVolume = audiomanager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
        }
    }

    fun trackImpression(context: Context?, customParam2: String?) {
        // The context is only checked for null and is not otherwise used; an absent agent or an
        // empty content id also skips the impression.
        context?.let { tmpContext ->
            mAgent?.let { tmpAgent ->
                mContentId?.takeIf { it.isNotEmpty() }?.let { tmpId ->
                    val custom = HashMap<String, String>()
                    custom[C1] = mCustomParam1
                    // C1 is always sent, while C2 is added only when a value is given.
                    customParam2?.let { custom[C2] = it }

                    tmpAgent.impression(tmpId, custom)

                    Log.d(TAG, "Gfk impression: C1: ${custom[C1]}, C2: ${custom[C2]}")
                }
            }
        }
    }

    fun tryToStopCurrentVideo(context: Context?) {
        volumeContentObserver?.let { vco ->
            mVideoAgent?.stop()
            // Runs only if a play registered the observer and no stop has cleared it yet;
            // otherwise nothing happens.
            mVideoAgent?.flushEventStorage()

            context?.contentResolver?.unregisterContentObserver(vco)
            volumeContentObserver = null
            // Recording STOP makes a later trackStream stop for the same stream id a repeat that
            // is dropped, while a new play still passes.
            mLastAction = STREAM_STOP

            Log.d(TAG, "Gfk track video 'stop' by screen destroyed")
        }
    }

    // Track a stream without fullscreen
    fun trackStream(
        context: Context?,
        action: Int, // Action to track (play, pause or stop)
        streamId: String?, // stream id
        customParam2: String?,
        streamLength: Long?, // stream length (if is a video on demand (vod))
        streamPosition: Long? // current stream position
    ) {
        // Fills in an empty programme name, no fullscreen hint, and marks the stream as video and
        // not an ad.
        trackStream(
            context,
            action,
            streamId,
            customParam2,
            "",
            streamLength,
            streamPosition,
            false,
            false
        )
    }

    // Track a stream, optionally in fullscreen
    fun trackStream(
        context: Context?,
        action: Int, // Action to track (play, pause or stop)
        streamId: String?, // stream id
        customParam2: String?,
        streamLength: Long?, // stream length (if is a video on demand (vod))
        streamPosition: Long?, // current stream position
        fullscreen: Boolean?,
    ) {
        trackStream(
            context,
            action,
            streamId,
            customParam2,
            "",
            streamLength,
            streamPosition,
            fullscreen,
            false
        )
    }

    // Track a video or audio stream
    fun trackStream(
        context: Context?,
        action: Int, // Action to track (play, pause or stop)
        streamId: String?, // stream id
        customParam2: String?,
        streamLength: Long?, // stream length (if is a video on demand (vod))
        streamPosition: Long?, // current stream position
        fullscreen: Boolean?,
        isAudio: Boolean
    ) {
        trackStream(
            context,
            action,
            streamId,
            customParam2,
            "",
            streamLength,
            streamPosition,
            fullscreen,
            isAudio
        )
    }

    // Track a stream with a programme name
    fun trackStream(
        context: Context?,
        action: Int, // Action to track (play, pause or stop)
        streamId: String?, // stream id
        customParam2: String?,
        programmeName: String?,
        streamLength: Long?, // stream length (if is a video on demand (vod))
        streamPosition: Long?, // current stream position
        fullscreen: Boolean?,
        isAudio: Boolean
    ) {
        trackStream(
            context,
            action,
            streamId,
            customParam2,
            programmeName,
            streamLength,
            streamPosition,
            fullscreen,
            isAudio,
            false
        )
    }

    // Track a stream
    fun trackStream(
        context: Context?,
        action: Int, // Action to track (play, pause or stop)
        streamId: String?, // stream id
        customParam2: String?,
        programmeName: String?,
        streamLength: Long?, // stream length (if is a video on demand (vod))
        streamPosition: Long?, // current stream position
        fullscreen: Boolean?,
        isAudio: Boolean,
        isAd: Boolean
    ) {
        // Updated before the repeat check, so even a dropped call refreshes the position the video
        // agent reads.
        currentVideoPosition = streamPosition ?: currentVideoPosition
        streamId?.let { tmpStreamId ->
            if (mLastAction != action || mLastStreamId != tmpStreamId) {
                mLastAction = action
                mLastStreamId = tmpStreamId

                // Ads are reported under the fixed content id "ad" instead of the id set in init.
                val contentId = if (isAd) "ad" else mContentId
                mVideoAgent?.let { tmpAgent ->
                    contentId?.takeIf { it.isNotEmpty() }?.let { tmpId ->
                        val custom = HashMap<String, String>()
                        custom[C1] = mCustomParam1
                        customParam2?.let { custom[C2] = it }

                        streamLength?.let {
                            if (it > 0) {
                                // Length is given in milliseconds and sent in whole seconds, e.g.
                                // 125900 becomes "125".
                                custom[STREAM_LENGTH] = ((it / 1000).toInt()).toString()
                                custom[PROGRAMME_NAME] = programmeName ?: ""
                            } else {
                                // A length of zero or less marks a live stream, sent with an empty
                                // length; a null length adds neither key.
                                custom[STREAM_LENGTH] = ""
                                custom[PROGRAMME_NAME] = programmeName ?: ""
                            }
                        }

                        when (action) {
                            STREAM_PLAY -> {
                                // The observer is added before the options are built so the volume
                                // option can read it; with a null context it stays absent.
                                context?.let { addVolumeObserver(it) }
                                val parameters = if (!isAudio) getVideoOptions(context, fullscreen == true) else getAudioOptions()

                                // With a null length, play registers the observer but makes no
                                // agent call.
                                streamLength?.let {
                                    if (it > 0) {
                                        tmpAgent.playStreamOnDemand(tmpId, tmpStreamId, parameters, custom)
                                    } else {
                                        // Live streams go through playStreamLive with an empty
                                        // string and 0 in its second and third arguments.
                                        tmpAgent.playStreamLive(tmpId, "", 0, tmpStreamId, parameters, custom)
                                    }

                                    Log.d(TAG, "Gfk track video '${if (it > 0) "play VOD" else "play LIVE"}' - pos: $streamPosition - params: $parameters - custom: $custom")
                                }
                            }
                            STREAM_PAUSE,
                            STREAM_STOP -> {
                                tmpAgent.stop()
                                if (action == STREAM_STOP) {
                                    tmpAgent.flushEventStorage()

                                    // Stopping drops the observer so it is registered afresh on
                                    // the next play.
                                    volumeContentObserver?.let { vco -> context?.contentResolver?.unregisterContentObserver(vco) }
                                    volumeContentObserver = null

                                    Log.d(TAG, "Gfk track video 'stop' - pos: $streamPosition - custom: $custom")
                                } else {
                                    Log.d(TAG, "Gfk track video 'pause' - pos: $streamPosition - custom: $custom")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The screen flag is "1" if the caller says fullscreen or the Activity window has
     * FLAG_FULLSCREEN; speed is always sent as "1.0".
     */
    private fun getVideoOptions(context: Context?, fullscreen: Boolean): Map<String, String> {
        return mapOf(
            "screen" to if (fullscreen || isFullscreen(context)) "1" else "0",
            "volume" to (volumeContentObserver?.getScaledCurrentVolume()).toString(),
            "speed" to "1.0"
        )
    }

    private fun getAudioOptions(): Map<String, String> {
        return mapOf(
            "volume" to (volumeContentObserver?.getScaledCurrentVolume()).toString(),
            "speed" to "1.0"
        )
    }

    fun getAgent() = mAgent
    fun getVideoAgent() = mVideoAgent

    fun isInitialized(): Boolean {
        // Both agents are set together in init, so this is true only after init ran with a
        // non-null media id.
        return mAgent != null && mVideoAgent != null
    }

    /**
     * Only the main agent is stopped; the video agent is left as it is.
     */
    fun stop() {
        mAgent?.stop()
    }

    fun init(context: Context, c1: String, regionId: String?, mediaId: String?, contentId: String?, optins: Boolean?) {
        mCustomParam1 = c1
        mContentId = contentId

        // Always uses the production host; the testing host constant is not used here.
        val url = String.format(URL_IMPRESSION, regionId, HOST_PRODUCTION)
        mediaId?.apply {
            mAgent = S2SAgent(url, this, optins ?: false, context)
            Log.d(TAG, "Gfk main Agent initialized: $this")
            // The video agent gets a callback that reads currentVideoPosition through the
            // singleton on every call, so it sees positions reported later.
            mVideoAgent = S2SAgent(url, this, optins ?: false, { -> instance.currentVideoPosition.toInt() }, context)
            Log.d(TAG, "Gfk video Agent initialized: $this")
        }
    }

    private fun addVolumeObserver(context: Context) {
        // Registering once per play session avoids duplicate callbacks when play is tracked again
        // before a stop.
        if (volumeContentObserver == null) {
            context.let { tmpContext ->
                volumeContentObserver = object : VolumeContentObserver(tmpContext, Handler(Looper.getMainLooper())) {
                    override fun volumeChanged(currentVolume: Int) {
                        mVideoAgent?.volume("$currentVolume")
                        Log.d(TAG, "Gfk track volume changed to '$currentVolume'")
                    }
                }
                // Watches all of Settings.System with descendants, and the main-looper handler
                // delivers the changes on the main thread.
                tmpContext.applicationContext.contentResolver.registerContentObserver(
                    Settings.System.CONTENT_URI, true, volumeContentObserver!!)
            }
        }
    }

    private fun isFullscreen(context: Context?): Boolean {
        with (context) {
            return if (this is Activity) {
                // Bit test on the window flags; any context that is not an Activity counts as not
                // fullscreen.
                window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == WindowManager.LayoutParams.FLAG_FULLSCREEN
            } else {
                false
            }
        }
    }
}
