/*
 * Plays content in a UEVideoView and interleaves IMA SDK ads, which are rendered in a separate
 * VideoView inside their own holder. A host creates the manager with newInstance, which captures
 * the stream volume, and then calls inflateView. That call wires the layout, then either shows an
 * error or builds the ads loader and resolves the content type before setVideoViewListener creates
 * the player. The player's onStart calls requestAds. Ad events arrive through onAdEvent and
 * onAdError, while loadAd, playAd, pauseAd, stopAd, addCallback and getAdProgress follow the
 * VideoAdPlayer contract. Shared flags such as mAdsRequested, mIsAdDisplayed, mAdsReleased and
 * loadedAdMediaInfo decide which surface is visible and whether ad progress is reported, and
 * onResume, onPause and onDestroy route to whichever surface is active.
 */
package com.ue.projects.framework.videos.ima

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.ExoPlayer
import com.ue.projects.framework.videos.controller.UEControllerListener
import com.ue.projects.framework.videos.controller.UEControllerTopView
import com.ue.projects.framework.videos.controller.UEControllerView
import com.ue.projects.framework.videos.controller.UEMediaPlayerControl
import com.ue.projects.framework.videos.listener.UEShareVideoListener
import com.ue.projects.framework.videos.listener.UEVideoListener
import com.ue.projects.framework.videos.utils.UtilsKaltura
import com.ue.projects.framework.videos.views.PlayPauseView
import com.ue.projects.framework.videos.views.UEVideoView

import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import ue.project.framework.video.R

/**
 * With 250 ms for both the first delay and the period, the ad progress timer first fires after 250
 * ms and then reports about four times a second.
 */
private const val INITIAL_DELAY_MS = 250L
private const val POLLING_TIME_MS = 250L
private const val LOGTAG = "VideoIMASDK:"

/**
 * All configuration comes in through the constructor. videoURL is a var because an HTTP redirect
 * rewrites it, and mMuted is flipped by the mute button.
 */
class UEIMAVideoManager (private var videoURL: String?
                         , private var adsURL: String?
                         , private var title: String?
                         , private var autoplayVideo: Boolean
                         , private var forceMediaPlayer: Boolean
                         , private var hideTopController: Boolean
                         , private var mFullscreenEnabled: Boolean
                         , private var mMuted: Boolean
                         , private var mIsEmbeddedWithFloatingView: Boolean
                         , private var newsUrl: String?
                         , private var urlShare: String?
                         , private var section: String?
                         , private var publicationDate: String?
                         , private var channel: String?
                         , private var site: String?
                         , private var backgroundColor: String?
                         , private var mVideoEventListener: UEVideoListener?
                         , private var mListener : UEIMAVideoFragment.UEVideoFragmentListener?){

    /**
     * Created in setVideoViewListener. For URLs without a known extension, that happens only after
     * a network round trip, so every use here is null-safe.
     */
    private var ueVideoView: UEVideoView? = null
    /**
     * Both controllers are set only by addController, and only when the player can use ExoPlayer;
     * otherwise they stay null.
     */
    private var viewControlTop2: UEControllerTopView? = null
    private var controlView2: UEControllerView? = null
    // IMA SDK
    private var mSdkFactory: ImaSdkFactory? = null
    /**
     * Non-null only after createAdsLoader succeeded, and set back to null by onDestroy. requestAds
     * falls back to starting content when it is null.
     */
    private var mAdsLoader: AdsLoader? = null
    private var videoViewAds: VideoView? = null
    private var videoHolder: RelativeLayout? = null
    private var videoHolderContent: RelativeLayout? = null
    private var videoHolderAds: RelativeLayout? = null
    private var videoHolderLoading: RelativeLayout? = null
    /**
     * Type of the last event seen by onAdEventMainThread; isShowingAds reads it.
     */
    private var mAdEventState: AdEvent.AdEventType? = null
    private var mAdsLoadedListener: AdsLoadedListener? = null
    private var progressView: RelativeLayout? = null
    private var videoProgressBar: ProgressBar? = null
    private var messageError: TextView? = null
    private var mVideoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback? = null
    /**
     * Ensures CONTENT_RESUME_REQUESTED resumes content only once per ad break.
     * CONTENT_PAUSE_REQUESTED resets it.
     */
    private var resumedRequested: Boolean = false
    /**
     * Ad length in milliseconds, taken from the ad MediaPlayer when it is prepared, and reported
     * by getAdProgress.
     */
    private var adDuration: Long = 0
    /**
     * The ad currently loaded. Progress, ended and error notifications reach the SDK only while it
     * is non-null. stopAd, COMPLETED, ALL_ADS_COMPLETED and stopAds clear it.
     */
    private var loadedAdMediaInfo: com.google.ads.interactivemedia.v3.api.player.AdMediaInfo? = null
    /**
     * Ad position in milliseconds saved by pauseAd. playAd seeks back to it, and completion resets
     * it to 0.
     */
    private var savedAdPosition: Int = 0
    /**
     * Allows a single ad request. Both createAdsLoader and requestAds skip their work while it is
     * true, and only forceCreateAdsLoader resets it.
     */
    private var mAdsRequested: Boolean = false
    /**
     * Set by stopAds. A LOADED event arriving afterwards destroys the ads manager instead of
     * starting it.
     */
    private var mAdsReleased: Boolean = false
    /**
     * Decides whether pause and resume go to the ads manager or to the content player, and which
     * branch checkMute takes.
     */
    private var mIsAdDisplayed: Boolean = false
    private var timer: Timer? = null// Starts tracking ad progress once the ad is started.
    /**
     * Content duration in whole seconds, as text. For example, 95400 ms becomes "95". It is passed
     * on by onComplete.
     */
    private var mDuration = ""
    private var mPlayPauseView: PlayPauseView? = null
    private var mMuteIconView: ImageView? = null
    private var mAdsManager: AdsManager? = null

    // Audio manager
    private var mAudioManager: AudioManager? = null
    /**
     * Music stream volume captured in init. restoreVolume only unmutes when this was above zero.
     */
    private var originalVolume: Int = 0
    companion object {
        /**
         * Builds the manager and runs init straight away, so the audio manager is ready before
         * inflateView.
         */
        fun newInstance(
            activity: Activity
            , urlVideo: String?
            , urlAds: String?
            , title: String?
            , autoplayVideo: Boolean
            , forceMediaPlayer : Boolean
            , hideTopController: Boolean
            , fullscreen: Boolean
            , mute: Boolean
            , embeddedFloating: Boolean
            , url: String?
            , urlShare: String?
            , section: String?
            , publicationDate: String?
            , channel: String?
            , site: String?
            , backgroundColor: String?
            , eventListenerData: UEVideoListener?
            , mListener: UEIMAVideoFragment.UEVideoFragmentListener?): UEIMAVideoManager {


            val imaVideoManager = UEIMAVideoManager(urlVideo
                    , urlAds
                    , title
                    , autoplayVideo
                    , forceMediaPlayer
                    , hideTopController
                    , fullscreen
                    , mute
                    , embeddedFloating
                    , url
                    , urlShare
                    , section
                    , publicationDate
                    , channel
                    , site
                    , backgroundColor
                    , eventListenerData
                    , mListener)

            imaVideoManager.init(activity)

            return imaVideoManager

        }
    }

    fun init(activity: Activity) {
        // Initialize the AudioManager
        mAudioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        originalVolume = mAudioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
    }

    /**
     * The view holder must implement all three IMA interfaces to act as error listener, event
     * listener and ad player. If it does not, the layout is returned unwired. The layout is
     * inflated with no parent, so the caller attaches it.
     */
    fun inflateView(activity: Activity, vh: RecyclerView.ViewHolder):View {
        val v = View.inflate(activity, R.layout.fragment_video, null)
        if (vh is AdErrorListener && vh is AdEventListener && vh is VideoAdPlayer ) {
            inflateView(v, activity, vh, vh, vh)
        }
        return v
    }
    fun inflateView(
        v: View,
        activity: Activity,
        adErrorListener: AdErrorListener,
        adEventListener: AdEventListener,
        videoAdPlayer: VideoAdPlayer
    ) {

        // backgroundColor must be a format Color.parseColor accepts, such as "#RRGGBB"; otherwise
        // parseColor throws IllegalArgumentException.
        if(!TextUtils.isEmpty(backgroundColor)){
            val color = Color.parseColor(backgroundColor)
            v.setBackgroundColor(color)
        }
        val mBackView = v.findViewById<ImageView>(R.id.back_icon)
        messageError = v.findViewById(R.id.message_error)

        videoHolder = v.findViewById(R.id.videoHolderV)

        videoHolderAds = v.findViewById(R.id.videoHolderAds)
        videoViewAds = v.findViewById(R.id.videoViewAds)
        videoHolderLoading = v.findViewById(R.id.viewHolderLoading)
        videoHolderContent = v.findViewById(R.id.videoHolderContent)
        videoHolderContent?.visibility = View.INVISIBLE

        //LoadingBar
        progressView = v.findViewById(R.id.loading)
        videoProgressBar = v.findViewById(R.id.ue_video_progress_bar)
        mPlayPauseView = v.findViewById(R.id.playPause)
        mMuteIconView = v.findViewById(R.id.muteImageView)
        val muteView = v.findViewById<View>(R.id.muteView)
        val muteTxt  = v.findViewById<TextView>(R.id.mute_txt)


        // Each tap flips the content between playing and paused. The controller listener then
        // brings the controllers and this view in line with the new state.
        mPlayPauseView?.setOnClickListener {
            ueVideoView?.let {
                if (it.isPlaying) {
                    it.pause()
                } else {
                    it.start()
                }
                it.ueControllerListener?.updatePlayPauseButton()
            }
        }
        // Instantiating Mute View


        if(muteView != null) {
            // The mute button is shown only when playback starts muted. Each tap flips mMuted and
            // applies it to the audio stream, to the player, to the icon and to the label.
            if(!mMuted)
                muteView.visibility = View.GONE
            muteView.setOnClickListener {
                mMuted = !mMuted
                checkMute()
                ueVideoView?.let { it ->
                    it.setMute(mMuted)
                    mMuteIconView?.setImageResource(if(mMuted) R.drawable.ue_video_mute else R.drawable.ue_video_unmute)
                    muteTxt.setText(if(mMuted) R.string.activate_sound else R.string.deactivate_sound)
                }

            }
        }

        videoHolder?.visibility = View.VISIBLE
        videoHolderContent?.visibility = View.VISIBLE

        // Nothing below runs without mListener. An empty video URL shows the error message and
        // creates neither a player nor an ads loader.
        if (mListener != null) {
            mListener?.getVideoFragment()?.visibility = View.VISIBLE
            if (videoURL.isNullOrEmpty()) {
                hideProgressBar()
                videoHolderContent?.visibility = View.VISIBLE
                messageError?.visibility = View.VISIBLE
                mBackView.visibility = View.GONE
            } else {
                // The ads loader is built before the content player. When the ad URL contains
                // "preonly", "preroll" or "premidpost", the spinner stays up until the STARTED
                // event hides it.
                if (!adsURL.isNullOrEmpty()) { //** Creating video holder for ads
                    createAdsLoader(activity, adErrorListener, adEventListener, videoAdPlayer)
                    if(adsURL != null && (adsURL!!.contains("preonly")
                                || adsURL!!.contains("preroll")
                                || adsURL!!.contains("premidpost"))) {
                        initProgressBar(activity)
                        progressView?.bringToFront()
                    }
                }
                addConfiguration(activity, adErrorListener, adEventListener, videoAdPlayer)
            }
        }
    }

    /**
     * Picks the content type before building the player. A known extension uses the default type
     * (-1), a "/playManifest/entryId/" path uses 2, and any other URL is fetched so its body can
     * be inspected.
     */
    private fun addConfiguration(
        context: Context,
        adErrorListener: AdErrorListener,
        adEventListener: AdEventListener,
        videoAdPlayer: VideoAdPlayer
    ) {
        if (UtilsKaltura.hasExtension(videoURL))
            setVideoViewListener(context, adErrorListener, adEventListener, videoAdPlayer)
        else if (videoURL?.contains("/playManifest/entryId/") == true)
            setVideoViewListener(
                context,
                2, // HLS
                adErrorListener,
                adEventListener,
                videoAdPlayer
            )
        else {
            // A new Volley queue is created for this single request and is stopped in both the
            // success and the error callback.
            val queue = Volley.newRequestQueue(context)
            val stringRequest = StringRequest(Request.Method.GET, videoURL, com.android.volley.Response.Listener { response ->
                queue.stop()
                // A body starting with "#EXTM3U" is an HLS playlist and uses content type 2; any
                // other body uses the default type.
                if(response.startsWith("#EXTM3U")) {
                    setVideoViewListener(context, 2, adErrorListener, adEventListener, videoAdPlayer)
                    return@Listener
                }
                setVideoViewListener(context, adErrorListener, adEventListener, videoAdPlayer)
            }, com.android.volley.Response.ErrorListener { error ->
                queue.stop()
                // Only a 301, 302 or 303 response that has headers is handled. videoURL is
                // replaced by the Location header and the player is built with the default type.
                // Any other failure builds no player.
                val networkResponse = error.networkResponse
                if(networkResponse != null && networkResponse.headers != null) {
                    if(networkResponse.statusCode == 301 || networkResponse.statusCode == 302 || networkResponse.statusCode == 303) {
                        // Need to follow redirect!
                        videoURL = networkResponse.headers?.get("Location")
                        setVideoViewListener(
                            context,
                            adErrorListener,
                            adEventListener,
                            videoAdPlayer
                        )
                    }
                }
            })
            queue.add(stringRequest)
        }
    }

    /**
     * createAdsLoader does nothing while mAdsRequested is true, so the flag is cleared first. That
     * lets both the rebuild and the following requestAds go through.
     */
    fun forceCreateAdsLoader(
        context: Context?,
        adErrorListener: AdErrorListener,
        adEventListener: AdEventListener,
        videoAdPlayer: VideoAdPlayer
    ) {
        mAdsRequested = false
        createAdsLoader(context, adErrorListener, adEventListener, videoAdPlayer)
    }

    private fun createAdsLoader(
        context: Context?,
        adErrorListener: AdErrorListener,
        adEventListener: AdEventListener,
        videoAdPlayer: VideoAdPlayer
    ) {
        // With no ad URL there is nothing to wait for, so the spinner is hidden and no loader is
        // built.
        if (adsURL.isNullOrEmpty()) {
            hideProgressBar()
        }
        // The loader is built at most once per request cycle, and only when a context is
        // available.
        if (!adsURL.isNullOrEmpty() && !mAdsRequested && context != null) {
            videoHolderAds?.visibility = View.VISIBLE
            try {
                mSdkFactory = ImaSdkFactory.getInstance()
                if(videoHolderAds != null) {
                    // Until playAd installs its own completion listener, the end of playback in
                    // the ad VideoView is reported to IMA as content completion.
                    videoViewAds?.setOnCompletionListener { notifyImaOnContentCompleted() }
                    // Create an AdDisplayContainer.
                    val container = ImaSdkFactory.createAdDisplayContainer(videoHolderAds!!, videoAdPlayer)
                    // The display container ties the ad holder to videoAdPlayer, so the SDK
                    // renders ads through that player.
                    val sdkSettings = mSdkFactory?.createImaSdkSettings()
                    sdkSettings?.language = Locale.getDefault().language
                    // Create the AdsLoader.
                    if (sdkSettings != null) {
                        mAdsLoader = mSdkFactory?.createAdsLoader(context, sdkSettings, container)
                    }
                    // Add listeners for when ads are loaded and for errors.
                    mAdsLoader?.addAdErrorListener(adErrorListener)
                    // When ads load, the manager is stored, given the same error listener plus the
                    // event listener, and initialised with a 10000 ms media load timeout. It then
                    // fires LOADED, which onAdEventMainThread uses to start it.
                    mAdsLoadedListener = AdsLoadedListener { adsManagerLoadedEvent-> // Ads were successfully loaded, so get the AdsManager instance. AdsManager has
                        // events for ad playback and errors.
                        mAdsManager = adsManagerLoadedEvent.adsManager
                        // Attach event and error event listeners.
                        mAdsManager?.addAdErrorListener(adErrorListener)
                        mAdsManager?.addAdEventListener(adEventListener)
                        val adsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings()
                        adsRenderingSettings.setLoadVideoTimeout(10000)
                        // Initialize the ads manager.
                        mAdsManager?.init(adsRenderingSettings)
                    }
                    mAdsLoader?.addAdsLoadedListener(mAdsLoadedListener)
                }
            } catch (e: NullPointerException) {
                // The exception is only logged. The loader may stay null, in which case requestAds
                // starts the content directly.
                Log.d("UEIMAVideoManager", "createAdsLoader: "+e)
            }
        }
    }

    /**
     * Each half checks its own state: pauseVideo acts only while content is playing, and pauseAds
     * only while an ad is displayed.
     */
    fun pauseAll() {
        pauseVideo()
        pauseAds()
    }

    fun resumeAll() {
        resumeVideo()
        resumeAds()
    }

    fun stopAll(){
        stopVideo()
        stopAds()
    }

    fun stopVideo(){
        ueVideoView?.stopPlayer()
    }

    /**
     * The manager is destroyed and the loader released only when a manager exists. mAdsReleased is
     * always set, so a LOADED event that arrives late is discarded.
     */
    fun stopAds() {
        if (mAdsManager != null) {
            mIsAdDisplayed = false
            mAdsManager?.destroy()
            mAdsLoader?.release()
        }
        mAdsReleased = true
        loadedAdMediaInfo = null
    }

    fun pauseVideo() {
        if (ueVideoView?.isPlaying == true) {
            ueVideoView?.pause()
        }
    }

    fun pauseAds() {
        if (mIsAdDisplayed) {
            mAdsManager?.pause()
        }
    }

    /**
     * Resumes only an existing player that is not already playing.
     */
    fun resumeVideo() {
        if(ueVideoView != null && ueVideoView?.isPlaying == false) {
            ueVideoView?.resumePlayer()
        }
    }

    fun resumeAds() {
        if (mIsAdDisplayed) {
            mAdsManager?.resume()
        }
    }

    /**
     * The flag is set before any check, so a call made when the factory or loader is missing is
     * not retried; only forceCreateAdsLoader re-arms it.
     */
    fun requestAds() {
        if (mAdsRequested)
            return
        mAdsRequested = true
        Log.d("VideoIMASDK:", "requestAds(): $adsURL")
        if (mSdkFactory != null && mAdsLoader != null) {
            if (!adsURL.isNullOrEmpty()) {

                // Create an AdsRequest object to request ads.
                val request = mSdkFactory?.createAdsRequest()
                // The progress provider lets the SDK place mid-rolls and post-rolls against
                // content time.
                request?.adTagUrl = (adsURL ?: "")
                request?.setAdWillAutoPlay(true)

                checkMute()
                // Pass the VideoProgressUpdate to the SDK.
                request?.contentProgressProvider =
                        ContentProgressProvider {
                            // For example, a duration of 0 reports VIDEO_TIME_NOT_READY, while
                            // position 15000 with duration 60000 reports an update of (15000,
                            // 60000).
                            if (ueVideoView?.duration?:0 <= 0) {
                                return@ContentProgressProvider VideoProgressUpdate.VIDEO_TIME_NOT_READY
                            }
                            VideoProgressUpdate(ueVideoView?.currentPosition?.toLong()
                                    ?: 0, ueVideoView?.duration?.toLong() ?: 0)
                        }
                // Request ads from the AdsLoader.
                request?.let { mAdsLoader?.requestAds(it) }

            }
        }
        // Without a loader no ad will pause or resume the content, so the content player is
        // created if needed and started here.
        if (mAdsLoader == null) {
            if(ueVideoView?.exoPlayer == null) ueVideoView?.createPreparePlayer()
            ueVideoView?.resumePlayer()
        }
    }

    /**
     * Acts only while the mute icon is visible. During an ad, muted with volume above zero mutes
     * the music stream, and unmuted with volume zero unmutes it. Outside ads it falls back to
     * restoreVolume.
     */
    private fun checkMute() {
        if (isMuteBehaviorActived()) {

            if (mIsAdDisplayed) {
                if (mMuted && (mAudioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0) > 0) {
                    setAudioManagerMute(true)
                    return
                }
                if (!mMuted) {
                    if(mAudioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ==  0)
                        setAudioManagerMute(false)
                }
            } else {
                restoreVolume()
            }
        }
    }

    private fun setAudioManagerMute(mute: Boolean) {
        mAudioManager?.setStreamMute(AudioManager.STREAM_MUSIC, mute)
    }

    /**
     * Visibility of the mute icon is the switch that turns stream muting on or off.
     */
    private fun isMuteBehaviorActived(): Boolean {
        return mMuteIconView?.visibility == View.VISIBLE
    }

    /**
     * Unmutes the music stream only when the volume captured at init was above zero and the stream
     * now reads zero. For example, an original volume of 7 with a current volume of 0 unmutes the
     * stream.
     */
    fun restoreVolume() {
        if (isMuteBehaviorActived()) {
            if (originalVolume > 0)
                if(mAudioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ==  0)
                    setAudioManagerMute(false)
        }
    }

    /**
     * Shows the spinner and tints its indeterminate drawable with colorPrimary using SRC_IN.
     */
    private fun initProgressBar(context: Context) {
        progressView?.visibility = View.VISIBLE
        val colorProgress = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(context , R.color.colorPrimary), BlendModeCompat.SRC_IN)
        videoProgressBar?.indeterminateDrawable?.setColorFilter(colorProgress)
    }

    fun hideProgressBar(){
        progressView?.visibility = View.GONE
    }

    /**
     * Runs only when the player can use ExoPlayer. The bottom controller is always added, and the
     * top controller only when it is not hidden. Sharing needs urlShare and title to be set and
     * the context to implement UEShareVideoListener.
     */
    private fun addController(context: Context?) {
        if (context != null) {
            if (ueVideoView?.canUseExoPlayer() == true) {
                val viewControlTop: UEControllerTopView = initTopControllerView(context)
                val paramsTopView = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                // For ALIGN_PARENT_* rules, RelativeLayout treats any non-zero subject as true, so
                // the video view's id only switches the rule on here.
                paramsTopView.addRule(RelativeLayout.ALIGN_PARENT_TOP, ueVideoView?.id ?: 0)
                val controlView: UEControllerView = UEControllerView(context, ueVideoView as UEMediaPlayerControl, mFullscreenEnabled)
                controlView.id = R.id.ue_video_controller_bottom

                controlView2 = controlView
                viewControlTop2 = viewControlTop

                val paramsBottomView = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                paramsBottomView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, ueVideoView?.id ?: 0)

                videoHolder?.addView(controlView, paramsBottomView)
                if (!hideTopController) {
                    videoHolder?.addView(viewControlTop, paramsTopView)
                    if(mFullscreenEnabled) {
                        viewControlTop.mBack?.visibility = View.GONE
                    }

                    if (!TextUtils.isEmpty(urlShare) && viewControlTop.mShare != null) {
                        viewControlTop.mShare.visibility = View.VISIBLE
                        viewControlTop.mShare.setOnClickListener { if(context is UEShareVideoListener) title?.let {
                            urlShare?.let { it1 ->
                                context.onShareVideo(it, it1)
                            }
                        } }
                    }

                }

                // Without a top bar above it, the mute icon loses its margins.
                if (hideTopController) {
                    val param = mMuteIconView?.getLayoutParams()
                    if (param is ViewGroup.MarginLayoutParams) {
                        param.setMargins(0, 0, 0, 0)
                        mMuteIconView?.requestLayout()
                    }
                }

                // This listener keeps both controllers in step and mirrors the bottom controller's
                // visibility onto the play/pause overlay.
                ueVideoView?.setUEControllerListener(object : UEControllerListener {
                    override fun toggleControlVisibility() {
                        if (!hideTopController) {
                            // The top controller copies the bottom one's visibility before both
                            // toggle, so the two flip to the same state.
                            viewControlTop.visibleControl = controlView.visibleControl
                        }
                        controlView.toggleControlVisibility()
                        if (!hideTopController) {
                            viewControlTop.toggleControlVisibility()
                        }
                        setPlayPauseViewVisibility(controlView.isVisible)
                        updatePlayPauseView()
                    }

                    override fun hiddenControl() {
                        if (!hideTopController) {
                            viewControlTop.hiddenControl()
                        }
                        setPlayPauseViewVisibility(controlView.isVisible)
                    }

                    override fun updatePlayPauseButton() {
                        controlView.updatePlayPauseButton()
                        if (!hideTopController) {
                            viewControlTop.updatePlayPauseButton()
                        }
                        updatePlayPauseView()
                    }

                    override fun seekTo(position: Int) {
                        controlView.seekTo(position)
                        if (!hideTopController) {
                            viewControlTop.seekTo(position)
                        }
                        mListener?.onSeek(position.toLong())
                    }

                    override fun onFullscreenChangedCompleted(fullscreen: Boolean) {
                        controlView.onFullscreenChangedCompleted(fullscreen)
                    }

                })
            }
        }
    }

    /**
     * The back icon forwards to the activity's back press when the context is an Activity. The
     * title is set only when it is non-null.
     */
    private fun initTopControllerView(context: Context): UEControllerTopView {
        Log.d(UEIMAVideoManager::class.java.simpleName, "initTopControllerView video cell")

        val v = UEControllerTopView(context)
        v.id = R.id.ue_video_controller_top
        v.mBack.setOnClickListener { onIconBackPressed(context) }
        title?.let {
            v.mTitle.text = it
        }
        return v
    }

    private fun onIconBackPressed(context: Context) {
        if(context is Activity){
            context.onBackPressed()
        }
    }

    private fun setVideoViewListener(
        context: Context,
        adErrorListener: AdErrorListener,
        adEventListener: AdEventListener,
        videoAdPlayer: VideoAdPlayer
    ) {
        // A content type of -1 is the default path, used when no HLS playlist was detected.
        setVideoViewListener(context, -1, adErrorListener, adEventListener, videoAdPlayer)

    }

    /**
     * Creates and configures the player, attaches its event listener, then adds it to the holder.
     * Which branch runs depends on whether the ad URL contains one of the pre-roll markers.
     */
    private fun setVideoViewListener(
        context: Context,
        contentType: Int,
        adErrorListener: AdErrorListener,
        adEventListener: AdEventListener,
        videoAdPlayer: VideoAdPlayer
    ) {
        ueVideoView = UEVideoView(context).apply {
            id = R.id.ue_video_view
        }
        ueVideoView?.setFloating(mIsEmbeddedWithFloatingView)
        ueVideoView?.setForceMediaPlayer(forceMediaPlayer)
        ueVideoView?.setContentType(contentType)
        ueVideoView?.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }

        ueVideoView?.setVideoUrl(videoURL)

        ueVideoView?.setMute(mMuted)

        mMuteIconView?.setImageResource(if(mMuted) R.drawable.ue_video_mute else R.drawable.ue_video_unmute)
        // Autoplay is on only when adsURL is null; an empty string still turns it off.
        ueVideoView?.setAutoplay(adsURL == null)

        ueVideoView?.setVideoViewListener(object : UEVideoView.VideoViewListener {

            override fun onStart(duration: Int) {
                // The duration is given in milliseconds and stored in whole seconds.
                mDuration = "${duration / 1000}"
                if (mListener != null && ueVideoView != null) {
                    // Play is reported only once the position is past 1 ms or when there are no
                    // ads, so a start at zero before a pre-roll is not reported as content play.
                    if(ueVideoView?.currentPosition ?:0 > 1 || adsURL.isNullOrEmpty())
                        mListener?.onVideoPlay(ueVideoView?.duration?.toLong()?:0, ueVideoView?.currentPosition?.toLong()?:0)
                }
                mVideoEventListener?.onStart(context)
            }

            // Starting the ExoPlayer also makes sure a loader exists and sends the one-time ad
            // request.
            override fun onStart(exoPlayer: ExoPlayer) {
                mDuration = "${exoPlayer.duration / 1000}"
                if (mSdkFactory == null) {
                    createAdsLoader(context, adErrorListener, adEventListener, videoAdPlayer)
                }
                requestAds()
                if (mListener != null && ueVideoView != null) {
                    if(ueVideoView?.currentPosition ?:0 > 1 || adsURL.isNullOrEmpty())
                        mListener?.onVideoPlay(ueVideoView?.duration?.toLong()?:0, ueVideoView?.currentPosition?.toLong()?:0)
                }
                mVideoEventListener?.onStart(context)
            }

            override fun onVideoClick() {
                mListener?.onVideoClick()
            }

            override fun onComplete(isErrorFinish: Boolean) {
                onComplete(isErrorFinish, mDuration)
            }

            // Content completion is also reported to IMA, which lets post-rolls run. Outside
            // fullscreen, a normal finish with a "preonly" or "preroll" ad URL closes the
            // activity.
            override fun onComplete(isErrorFinish: Boolean, duration: String) {
                mListener?.onVideoCompleted(isErrorFinish)
                mVideoEventListener?.onComplete(context, duration)
                mVideoAdPlayerCallback?.onContentComplete()

                if (!mFullscreenEnabled) {
                    if (!isErrorFinish) {
                        if (context is Activity && (adsURL?.contains("preonly") == true || adsURL?.contains(
                                "preroll"
                            ) == true)
                        ) context.finish()
                    }
                }
            }

            // On an error, the error text is shown and the player view is removed from the holder.
            override fun onError(codeError: Int, extra: Int) {
                messageError?.visibility = View.VISIBLE
                hideProgressBar()
                ueVideoView?.let { videoHolder?.removeView(it) }
                mListener?.onVideoError(codeError, extra)
            }

            override fun onLoading() {
            }

            override fun onPause(position: Int) {
                mListener?.onVideoPause(position.toLong())

                // A position of -1 also restores the stream volume.
                if(position == -1) {
                    restoreVolume()
                }
            }

            override fun onPrepared() {
                videoHolder?.visibility = View.VISIBLE
                videoHolderContent?.visibility = View.VISIBLE
                // In the prepared event, the autoplay field is "autoplay" only when autoplayVideo
                // is set, and the kind is always "vod".
                mVideoEventListener?.onPrepared(context, channel, section, "", site?:"", "", section?: "", publicationDate, if(autoplayVideo) "autoplay" else "", site, site?:"", "vod", newsUrl, videoURL?:"")
            }

            override fun onMilestone(segment_name: String, seconds: String) {
                mVideoEventListener?.onMilestone(context, segment_name, seconds)
                mListener?.onMilestone(segment_name, seconds)
            }
            // The player is prepared only once its surface exists.
            override fun onSurfaceCreated() {
                ueVideoView?.createPreparePlayer()
            }

            // While the top controller is shown, its back icon is visible only in fullscreen.
            override fun setFullscreen(fullscreen: Boolean) {
                mListener?.setFullscreen(fullscreen)
                if (viewControlTop2 != null && !hideTopController) {
                    if (viewControlTop2?.mBack != null) {
                        try {
                            viewControlTop2?.mBack?.visibility = if (fullscreen) View.VISIBLE else View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
            }

        })
        // A non-null ad URL without pre-roll markers shows content at once and sets
        // mIsAdDisplayed. Until CONTENT_RESUME_REQUESTED clears it, pause and resume go to the ads
        // manager and checkMute uses its ad branch.
        if (adsURL != null && (adsURL?.contains("preonly") != true && adsURL?.contains("preroll") != true && adsURL?.contains("premidpost") != true)) {
            videoHolder?.addView(ueVideoView)
            addController(context)
            mListener?.getVideoFragment()?.visibility = View.VISIBLE
            mIsAdDisplayed = true
            videoHolderContent?.visibility = View.VISIBLE
            videoHolderAds?.visibility = View.INVISIBLE
            videoViewAds?.visibility = View.INVISIBLE
            videoHolder?.visibility = View.VISIBLE
            checkMute()
            videoHolderLoading?.visibility = View.INVISIBLE

            // The same toggle-and-hide sequence runs in both branches and again after an ad break,
            // so the controllers end in the same state on every path.
            controlView2?.toggleControlVisibility()
            controlView2?.hide()
            viewControlTop2?.toggleControlVisibility()
            viewControlTop2?.hide()
            if (controlView2?.isVisible == false) {
                controlView2?.toggleControlVisibility()
                controlView2?.hide()
            }
            if (viewControlTop2?.isVisible == false) {
                viewControlTop2?.toggleControlVisibility()
                viewControlTop2?.hide()
            }
            mPlayPauseView?.visibility = View.GONE
        } else {
            // With no ad URL, or with pre-roll markers, the player is attached with the play/pause
            // overlay. For a pre-roll, CONTENT_PAUSE_REQUESTED later hides this holder.
            videoHolder?.addView(ueVideoView)
            addController(context)
            controlView2?.toggleControlVisibility()
            controlView2?.hide()
            viewControlTop2?.toggleControlVisibility()
            viewControlTop2?.hide()
            if (controlView2?.isVisible == false) {
                controlView2?.toggleControlVisibility()
                controlView2?.hide()
            }
            if (viewControlTop2?.isVisible == false) {
                viewControlTop2?.toggleControlVisibility()
                viewControlTop2?.hide()
            }
            mPlayPauseView?.visibility = View.VISIBLE
            setPlayPauseViewVisibility(controlView2?.isVisible == true)
        }
    }

    /**
     * Sets the visibility at once and animates alpha to 1 or 0 to match.
     */
    fun setPlayPauseViewVisibility(visible: Boolean) {
        if(mPlayPauseView != null) {
            mPlayPauseView?.visibility = if(visible) View.VISIBLE else View.GONE
            if (visible) mPlayPauseView?.animate()?.alpha(1f)?.start() else mPlayPauseView?.animate()?.alpha(
                0f
            )?.start()
        }
    }

    /**
     * Changes the view's state only when it disagrees with the player: a stopped player while
     * isPlay is true, or a playing player while isPause is true.
     */
    fun updatePlayPauseView() {
        val isPlaying = ueVideoView?.isPlaying == true

        if(mPlayPauseView != null) {
            if (!isPlaying && mPlayPauseView?.isPlay == true)
                mPlayPauseView?.setState(2)
            if (isPlaying && mPlayPauseView?.isPause == true)
                mPlayPauseView?.setState(1)
        }
    }

    fun enableControllerView(enable: Boolean) {
        controlView2?.setEnabledController(enable)
        viewControlTop2?.setEnabledController(enable)
    }

    /**
     * The event is handled directly on the calling thread.
     */
    fun onAdEvent(context: Context?, adEvent: AdEvent?) {
        val mainHandler = Handler(Looper.getMainLooper())
        onAdEventMainThread(context, adEvent)
    }

    private fun onAdEventMainThread(context: Context?, adEvent: AdEvent?) {
        // Every event except AD_PROGRESS is logged. A null context or event returns before
        // mAdEventState is updated.
        if (adEvent?.type != AdEvent.AdEventType.AD_PROGRESS)
            Log.d("VideoIMASDK:", "AdEventListener:onAdEvent:" + adEvent?.type)
        if (context == null || adEvent == null)
            return
        mAdEventState = adEvent.type
        when (adEvent.type) {
            // If stopAds already ran, the manager is destroyed. Otherwise the controls and overlay
            // are hidden and ad playback starts.
            AdEvent.AdEventType.LOADED -> {
                // AdEventType.LOADED will be fired when ads are ready to be played.
                // AdsManager.start() begins ad playback. This method is ignored for VMAP or
                // ad rules playlists, as the SDK will automatically start executing the
                // playlist.
                if (mAdsReleased) {
                    mAdsManager?.destroy()
                } else {
                    controlView2?.hide()
                    viewControlTop2?.hide()
                    setPlayPauseViewVisibility(false)
                    mAdsManager?.start()
                }
            }
            // The first frame of an ad ends the spinner shown for pre-rolls.
            AdEvent.AdEventType.STARTED -> {
                hideProgressBar()
                mListener?.onAdsStart(adEvent.ad)
            }
            // Before an ad plays, the content holder is hidden, the ad holder and view are shown
            // and content is paused. mIsAdDisplayed is set so that checkMute applies the ad-time
            // stream muting.
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                // AdEventType.CONTENT_PAUSE_REQUESTED is fired immediately before a video
                // ad is played.
                resumedRequested = false
                mListener?.getVideoFragment()?.visibility = View.VISIBLE
                mIsAdDisplayed = true
                checkMute()
                videoHolderContent?.visibility = View.VISIBLE
                videoHolder?.visibility = View.INVISIBLE
                videoHolderAds?.visibility = View.VISIBLE
                videoViewAds?.visibility = View.VISIBLE
                ueVideoView?.pausePlayer()
                videoHolderLoading?.visibility = View.INVISIBLE
            }
            // Content is resumed at most once per break, and only when there is a video URL. For
            // pre-roll markers, the player view is attached if missing, and the controllers are
            // built if addController has not built them yet.
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                // AdEventType.CONTENT_RESUME_REQUESTED is fired when the ad is completed
                // and you should start playing your content.
                mIsAdDisplayed = false
                if (!videoURL.isNullOrEmpty() && !resumedRequested) {
                    if(adsURL != null && (adsURL!!.contains("preonly")
                                || adsURL!!.contains("preroll")
                                || adsURL!!.contains("premidpost"))) {
                        if (!containsViewVideoHolder()) {
                            ueVideoView?.let { videoHolder?.addView(it) }
                        }
                        if (controlView2 == null) addController(context)
                    }
                    videoHolderAds?.visibility = View.GONE
                    videoViewAds?.visibility = View.GONE
                    videoHolder?.visibility = View.VISIBLE
                    videoHolderLoading?.visibility = View.INVISIBLE
                    videoHolderContent?.visibility = View.VISIBLE
                    // The player is created if it does not exist yet, then resumed, reported as
                    // playing, and the stream volume is restored.
                    if(ueVideoView?.exoPlayer == null) ueVideoView?.createPreparePlayer()
                    ueVideoView?.resumePlayer()
                    val videoView = ueVideoView
                    if (mListener != null && videoView != null)
                        mListener?.onVideoPlay(videoView.duration.toLong(), videoView.currentPosition.toLong())
                    restoreVolume()

                    if (controlView2?.isVisible == false) {
                        controlView2?.toggleControlVisibility()
                        controlView2?.hide()
                    }
                    if (viewControlTop2?.isVisible == false) {
                        viewControlTop2?.toggleControlVisibility()
                        viewControlTop2?.hide()
                    }

                    resumedRequested = true;
                }
            }
            AdEvent.AdEventType.PAUSED -> {
                mListener?.onAdsPause(adEvent.ad)
            }
            AdEvent.AdEventType.SKIPPED -> {
                mListener?.onAdsSkipped(adEvent.ad)
            }
            AdEvent.AdEventType.CLICKED -> {
                mListener?.onAdsVideoClick(adEvent.ad)
            }
            // When one ad ends, its media info is cleared, so the timer stops reporting progress
            // for it.
            AdEvent.AdEventType.COMPLETED -> {
                mListener?.onAdsCompleted(false, adEvent.ad)
                loadedAdMediaInfo = null
            }
            // The manager is destroyed once, the ad prepared listener is emptied and the timer
            // cancelled. Outside fullscreen, an ad URL with "postonly" or "premidpost" closes the
            // activity.
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                if (mAdsManager != null) {
                    mAdsManager?.destroy()
                    mAdsManager = null
                    videoViewAds?.setOnPreparedListener { }
                    loadedAdMediaInfo = null
                    timer?.cancel()
                }
                if (!mFullscreenEnabled) {
                    if (context != null &&  context is Activity && adsURL != null && adsURL?.isNotEmpty() == true && ((adsURL!!.contains(
                            "postonly"
                        ) || adsURL!!.contains("premidpost")))
                    )
                        context.finish()
                }
            }
            else -> hideProgressBar()
        }
    }

    /**
     * The error is handled directly on the calling thread.
     */
    fun onAdError(adErrorEvent: AdErrorEvent?) {
        val mainHandler = Handler(Looper.getMainLooper())
        onAdErrorMainThread(adErrorEvent)
    }
     /**
      * Falls back to content: the player is created and resumed, attached if missing, and the
      * error code is reported for both arguments. The ad surfaces are then hidden. Volume restore
      * and hiding the spinner run even for a null event.
      */
     fun onAdErrorMainThread(adErrorEvent: AdErrorEvent?) {
         if (adErrorEvent != null) {
             Log.d("VideoIMASDK", "onAdError: " + adErrorEvent.error.message)
             if(ueVideoView?.exoPlayer == null) ueVideoView?.createPreparePlayer()
             ueVideoView?.resumePlayer()
             if (!containsViewVideoHolder()) {
                 ueVideoView?.let {  videoHolder?.addView(it) }
             }
             mListener?.onAdsError(adErrorEvent.error.errorCodeNumber, adErrorEvent.error.errorCodeNumber)
             ueVideoView?.let { mListener?.onVideoPlay(it.duration.toLong(), it.currentPosition.toLong()) }
             videoHolderAds?.visibility = View.GONE
             videoViewAds?.visibility = View.GONE
             videoHolder?.visibility = View.VISIBLE
             videoHolderContent?.visibility = View.VISIBLE
         }
         restoreVolume()
         hideProgressBar()
    }

    // VideoAdPlayer interface implementation below.

    fun addCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback?) {
        // Only one callback is kept, and a later call replaces it.
        mVideoAdPlayerCallback = videoAdPlayerCallback
    }

    /**
     * Only records the ad; playback starts in playAd.
     */
    fun loadAd(adMediaInfo: AdMediaInfo?, adPodInfo: AdPodInfo? ) {
        Log.d("VideoIMASDK:", "VideoAdPlayer:loadAd: ${adMediaInfo?.url ?: ""} adPod: $adPodInfo")
        loadedAdMediaInfo = adMediaInfo
    }

    fun pauseAd(adMediaInfo: AdMediaInfo?) {
        Log.d("VideoIMASDK:", "VideoAdPlayer:pauseAd:" + (adMediaInfo?.url ?: ""))
        // The saved position lets playAd resume the same ad where it stopped.
        savedAdPosition = videoViewAds?.currentPosition ?: 0
        videoViewAds?.pause()
        stopAdTracking()
    }

    /**
     * Only a non-null ad sets up the VideoView. The spinner is hidden in either case.
     */
    fun playAd(adMediaInfo: AdMediaInfo?) {
        if (adMediaInfo != null) {
            Log.d("VideoIMASDK:", "VideoAdPlayer:playAd:" + adMediaInfo.url)
            videoViewAds?.setVideoURI(Uri.parse(adMediaInfo.url))
            videoViewAds?.setOnPreparedListener { mp ->
                if (loadedAdMediaInfo != null) {
                    adDuration = mp.duration.toLong()
                    if (savedAdPosition > 0) {
                        mp.seekTo(savedAdPosition)
                    }
                    mp.start()
                    startAdTracking()
                }
            }
            // Returning true marks the MediaPlayer error as handled, so the completion listener is
            // not called for it.
            videoViewAds?.setOnErrorListener { mp, what, extra -> notifyImaSdkAboutAdError(what) }
            videoViewAds?.setOnCompletionListener {
                savedAdPosition = 0
                notifyImaSdkAboutAdEnded()
            }
        }
        hideProgressBar()
    }

    fun release() {
        Log.d("VideoIMASDK:", "VideoAdPlayer:release")
    }

    /**
     * Any non-null argument clears the stored callback, whichever callback it is.
     */
    fun removeCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback?) {
        if (videoAdPlayerCallback != null)
            mVideoAdPlayerCallback = null
    }

    /**
     * Clearing loadedAdMediaInfo stops further progress, end and error reports for this ad.
     */
    fun stopAd(adMediaInfo: AdMediaInfo) {
        Log.d("VideoIMASDK:", "VideoAdPlayer:stopAd:" + adMediaInfo.url)
        loadedAdMediaInfo = null
        videoViewAds?.stopPlayback()
        stopAdTracking()
    }

    fun getAdProgress(): VideoProgressUpdate {
        // VideoView may throw IllegalStateException when its player is not in a valid state;
        // progress then reads 0 with the known duration. For example, position 3200 with an
        // adDuration of 15000 reports (3200, 15000).
        return try {
            VideoProgressUpdate(videoViewAds?.currentPosition?.toLong() ?: 0, adDuration)
        } catch (e: IllegalStateException) {
            VideoProgressUpdate(0, adDuration)
        }

    }

    /**
     * Returns true if the video holder already contains a [UEVideoView].
     */
    private fun containsViewVideoHolder(): Boolean {
        // Scans children until the first UEVideoView is found. A null holder counts as zero
        // children, so the result is false.
        var containsViewVideoHolder = false
        var i = 0
        while (i < (videoHolder?.childCount?: 0) && !containsViewVideoHolder) {
            containsViewVideoHolder = videoHolder?.getChildAt(i) is UEVideoView
            i++
        }
        return containsViewVideoHolder
    }

    fun onConfigurationChanged() {
    }

    /*** Event delegates */

    fun onResume() {
        // An ad on screen resumes through the manager with muting reapplied; otherwise the content
        // player resumes.
        if (mAdsManager != null && mIsAdDisplayed) {
            mAdsManager?.resume()
            checkMute()
        } else {
            ueVideoView?.resumePlayer()
        }
    }

    /**
     * Pauses whichever surface is active, then restores the stream volume in either case.
     */
    fun onPause() {
        if (mAdsManager != null && mIsAdDisplayed) {
            mAdsManager?.pause()
        } else {
            ueVideoView?.pause()
        }
        restoreVolume()
    }

    fun onDestroy() {
        Log.d(UEIMAVideoManager::class.java.simpleName,"onDestroy video cell")

        // With an ad manager present it is paused and destroyed; the content view is always
        // destroyed.
        if(mAdsManager != null) {
            mAdsManager?.pause()
            mAdsManager?.destroy()
        }
        ueVideoView?.destroy()

        // The loader is torn down only when both the loader and its listener exist. The SDK is
        // told the content is complete before the listener is removed.
        if (mAdsLoader != null && mAdsLoadedListener != null) {
            mVideoAdPlayerCallback?.onContentComplete()
            mAdsLoader?.removeAdsLoadedListener(mAdsLoadedListener)
            mAdsLoader = null
        }
        restoreVolume()
    }

    fun getAdEventState(): AdEvent.AdEventType? {
        return mAdEventState;
    }

    /**
     * True only when the last event was LOADED, AD_PROGRESS or CONTENT_PAUSE_REQUESTED. For
     * example, it reads false right after STARTED until the next progress event.
     */
    fun isShowingAds(): Boolean {
        return mAdEventState == AdEvent.AdEventType.LOADED
            || mAdEventState == AdEvent.AdEventType.AD_PROGRESS
            || mAdEventState == AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED
    }

    fun isIsAdDisplayed(): Boolean {
        return mIsAdDisplayed;
    }

    fun getVolume(): Int {
        return 0
    }


    fun getUEVideoView(): UEVideoView? {
        return ueVideoView
    }

    /**
     * Starts tracking the ad's progress.
     */
    private fun startAdTracking() {
        // Timer runs its task on a background thread, so progress is read and sent to the SDK off
        // the main thread. A second call while a timer exists does nothing.
        Log.i("VideoIMASDK:", "startAdTracking")

        // Already tracking?
        if (timer != null) return

        // Start tracking ad progress.
        timer = Timer()
        val updateTimerTask = object : TimerTask() {
            override fun run() {
                try {
                    notifyImaSdkAboutAdProgress(getAdProgress())
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }
        timer?.schedule(updateTimerTask, INITIAL_DELAY_MS, POLLING_TIME_MS)
    }

    /**
     * Notifies the SDK about the ad playback progress.
     *
     * @param adProgress [VideoProgressUpdate] for the ad's progress.
     */
    private fun notifyImaSdkAboutAdProgress(adProgress: VideoProgressUpdate) {
        // Progress is sent only while an ad is loaded and a callback is registered.
        loadedAdMediaInfo?.let {
            mVideoAdPlayerCallback?.onAdProgress(it, adProgress)
        }
    }

    /**
     * Notifies the SDK that the ad has finished playing.
     */
    private fun notifyImaSdkAboutAdEnded() {
        // Resetting the position makes the next playAd start from the beginning.
        Log.i("VideoIMASDK:", "notifyImaSdkAboutAdEnded")
        savedAdPosition = 0 // reset the ad state
        loadedAdMediaInfo?.let {
            mVideoAdPlayerCallback?.onEnded(it);
        }
    }

    /**
     * Notifies the SDK that an ad error has occurred.
     * Always returns true.
     */
    private fun notifyImaSdkAboutAdError(errorType: Int): Boolean {
        // The two error codes are only logged differently. The SDK gets onError for the loaded ad
        // whatever the code.
        Log.i("VideoIMASDK:", "notifyImaSdkAboutAdError")
        if (errorType == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            Log.e("VideoIMASDK:", "notifyImaSdkAboutAdError: MEDIA_ERROR_UNSUPPORTED")
        } else if (errorType == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            Log.e("VideoIMASDK:", "notifyImaSdkAboutAdError: MEDIA_ERROR_TIMED_OUT")
        }
        loadedAdMediaInfo?.let {
            mVideoAdPlayerCallback?.onError(it);
        }
        return true
    }

    /**
     * Notifies the SDK that the content has completed.
     */
    fun notifyImaOnContentCompleted() {
        // Also called from the ad VideoView's completion listener that createAdsLoader installs.
        Log.i("VideoIMASDK:", "notifyImaOnContentCompleted")
        mVideoAdPlayerCallback?.onContentComplete()
    }

    /**
     * Stops tracking the ad's progress.
     */
    private fun stopAdTracking() {
        // Nulling the timer lets startAdTracking start a new one.
        Log.i("VideoIMASDK:", "stopAdTracking")
        timer?.cancel()
        timer = null
    }


}
