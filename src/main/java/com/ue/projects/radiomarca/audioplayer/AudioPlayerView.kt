/*
 * Shows and drives the app's audio player bar. It is a custom RelativeLayout that inflates a small
 * or an expanded layout, binds its child views, and turns taps on play, sleep, the channel spinner
 * and the seek bar into calls on AudioManagerRM, the hosting BaseActivity or an OnPlayerEvent
 * listener. Playback state comes back in through the static updatePlayer, which receives the URL,
 * labels, position, duration and a state ordinal. updatePlayer writes AudioManagerRM's shared
 * state, switches between live and on-demand modes, runs a once-per-second seek bar ticker and
 * sends audio_view, audio_complete and GfK stream events. Each layout swap rebinds every view
 * field through getViews, so references to children must be read again after a swap.
 */
package com.ue.projects.radiomarca.audioplayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.transition.Fade
import android.transition.Scene
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.ue.projects.framework.ueanalitica.gfk.UEGfkManager
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.RadioMarcaApplication
import com.ue.projects.radiomarca.activities.BaseActivity
import com.ue.projects.radiomarca.activities.ProgramDetailActivity
import com.ue.projects.radiomarca.analitica.Analitica
import com.ue.projects.radiomarca.datatypes.emisoras.Channel
import com.ue.projects.radiomarca.datatypes.emisoras.ChannelList
import com.ue.projects.radiomarca.datatypes.programacion.Emision
import com.ue.projects.radiomarca.datatypes.programacion.Parrilla
import com.ue.projects.radiomarca.datatypes.programacion.Podcast
import com.ue.projects.radiomarca.fragments.SleepFragment
import com.ue.projects.radiomarca.interfaces.UEPlayerListener
import com.ue.projects.radiomarca.utils.UEImageLoader
import com.ue.projects.radiomarca.utils.Utils
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Acts as the click listener for the play and sleep buttons and as the seek bar listener set in
 * getViews. updatePlayer may replace that seek bar listener with a wrapper.
 */
class AudioPlayerView : RelativeLayout, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private var pbLoading: ProgressBar? = null
    /**
     * Public so that updatePlayer and callers can reach it. Its tag holds the last icon resource
     * set by setIconPlayPause, and updatePlayer compares that tag to detect a switch into the
     * pause icon.
     */
    var play: ImageView? = null
    private var lbTitle: TextView? = null
    private var lbText: TextView? = null

    /**
     * Shows either the live programme's time range or the formatted date from updatePlayer's text.
     * isPlayingPodcast reads it back as a date prefix.
     */
    private var lbDateTxt: TextView? = null
    /**
     * Holds a bullet-prefixed part label written by updatePlayer, which isPlayingPodcast strips
     * before matching.
     */
    private var lbParteTxt: TextView? = null
    private var lbAudioOrigin: TextView? = null
    private var seekbar: SeekBar? = null
    /**
     * Non-null only while on-demand audio with a length is loaded. updatePlayer creates and drops
     * it, and its presence is what lets the ticker resume on re-attach.
     */
    private var seekBarHandler: Handler? = null

    /**
     * Advances the seek bar once per updateTime ms. It shows current, adds 1000 only while
     * AudioManagerRM reports PLAYING, and reposts itself. Once current reaches duration, the
     * repost just made is removed, which ends the loop. Example: with duration 3000 and current
     * 2000 while playing, it shows 2000, current becomes 3000, and it reposts and then cancels, so
     * this task never draws 3000.
     */
    private var updateTimeTask: Runnable = object : Runnable {
        override fun run() {
            seekbar?.progress = current.toInt()
            if (AudioManagerRM.instance.currentState == AudioState.PLAYING) {
                current += 1000
            }
            if (seekBarHandler != null)
                seekBarHandler!!.postDelayed(this, updateTime.toLong())
            if (current >= duration) {
                if (seekBarHandler != null)
                    seekBarHandler!!.removeCallbacks(this)
            }
        }
    }

    /**
     * Restarts the ticker after re-attachment only when a handler exists. Removing any pending
     * copy first keeps a single copy queued, so ticks do not double up.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        seekBarHandler?.let {
            it.removeCallbacks(updateTimeTask)
            it.postDelayed(updateTimeTask, updateTime.toLong())
        }
    }

    /**
     * Stops ticks while off-screen but keeps the handler, so onAttachedToWindow can resume them.
     */
    override fun onDetachedFromWindow() {
        seekBarHandler?.removeCallbacks(updateTimeTask)
        super.onDetachedFromWindow()
    }

    /**
     * Null when the bound layout has no spinner id; loadLiveInfo then skips loading channels.
     */
    private var spinnerChannels: Spinner? = null
    /**
     * Shown in live mode and hidden by updatePlayer for on-demand audio.
     */
    private var viewOnlineIndicatorView: View? = null
    private var imgProgramImageView: ImageView? = null
    private var lbEpisodesLinkText: TextView? = null
    private var mPlayerInfo: View? = null
    private var mSleepIcon: ImageView? = null
    private var mCollapseImage: ImageView? = null
    private var mExpandImage: ImageView? = null

    /**
     * Receives user seek positions forwarded by onProgressChanged.
     */
    private var mOnPlayerEventListener: OnPlayerEvent? = null
    /**
     * Used only to show SleepFragment; while it is null, sleep shows nothing.
     */
    private var fragmentManager: FragmentManager? = null

    /**
     * Length of the current on-demand audio, in the ticker's units of 1000 per one-second tick. It
     * is also the seek bar max, and it is 0 in live mode.
     */
    private var duration: Int = 0
    /**
     * Position shown on the seek bar. updatePlayer sets it, and the ticker advances it locally
     * between updates.
     */
    internal var current: Long = 0
    private var updateTime = 1000 // 1 second
    /**
     * Set once audio_complete has been sent for the current run. A LOADING update clears it, so
     * the next playback can be reported again.
     */
    private var stopTracked: Boolean = false
    /**
     * Sent as the 'from' value with playback started from this view and used as the SleepFragment
     * tag. A null title is stored as an empty string.
     */
    private var strTitleFragment: String? = null
    /**
     * Set by loadLiveInfo and cleared by updatePlayer for stopped or on-demand audio. While it is
     * set, gfkResume reports duration -1, and isPlayingPodcast matches nothing.
     */
    var isLive: Boolean = false
        private set
    /**
     * Set when loadLiveInfo fills the labels from the current programme. updatePlayer resets it on
     * each call; if a later loadLiveInfo in that call sets it again, updatePlayer leaves those
     * labels instead of writing its own title and text.
     */
    private var loadedLiveInfo: Boolean = false
    /**
     * Name of the selected channel. setSpinnerItemSelected matches it by prefix against channel
     * names, and canShowLiveInfo checks it.
     */
    var mCurrentChannel: String? = null
    /**
     * Last list delivered by ChannelList; spinner positions index into it.
     */
    private var mListChannels: ArrayList<Channel>? = null
    /**
     * Set true before programmatic selections, so the onItemSelected callback they cause does not
     * start playback. Each callback clears it.
     */
    private var firstSelection = true

    /**
     * True while the matching height animation runs. hidePlayer and showPlayer ignore requests
     * while either flag is set.
     */
    private var mExpanding: Boolean = false
    private var mCollapsing: Boolean = false
    /**
     * Whether the expanded layout is the current scene. It picks the expanded icon variants and
     * gates the programme time range and the episodes link.
     */
    private var expanded: Boolean = false

    // GfK stream state last reported by this player (0 play, 1 pause/seek, 2 stop)
    internal var gfkCurrentState: Int = 2
    /**
     * Duration sent with the last GfK resume. gfkPause reuses it for its duration field and then
     * resets it to 0.
     */
    private var lastDuration: Int = 0


    /**
     * Height 1 is the start height that expand sets, so a player caught at that height also counts
     * as hidden.
     */
    private val isCollapsed: Boolean
        get() = visibility == View.GONE || layoutParams.height == 1

    /**
     * Each constructor inflates the small layout into this view and binds it, so the view can be
     * used right after creation.
     */
    constructor(context: Context) : super(context) {
        inflateViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        inflateViews(context)
    }

    /**
     * Inflates with this view as parent and attaches, so the layout's children become this view's
     * children.
     */
    private fun inflateViews(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.player, this)
        getViews(view)
    }

    /**
     * Binds every field to children of the given root and wires their listeners. It runs at
     * construction and after each scene swap, because a swap replaces the children and old
     * references then point at detached views. It ends with loadLiveInfo, so each rebind puts the
     * labels back into live mode until the next updatePlayer call.
     */
    private fun getViews(view: View) {
        play = view.findViewById<View>(R.id.play) as ImageView?
        play?.setImageResource(if (isPlaying) if (expanded) R.drawable.ic_pause_expanded else R.drawable.ic_pause else if (expanded) R.drawable.ic_play_expanded else R.drawable.ic_play)
        play?.setOnClickListener(this)

        mSleepIcon = view.findViewById<View>(R.id.sleep) as ImageView?
        if (mSleepIcon != null) {
            mSleepIcon?.setOnClickListener(this)

            // A red icon marks a programmed sleep timer, and the icon is visible only while
            // playing or paused.
            if (AudioManagerRM.instance.isSleepProgrammed) {
                mSleepIcon?.setImageResource(R.drawable.ic_sleep_red)
            } else {
                mSleepIcon?.setImageResource(R.drawable.ic_sleep)
            }
            mSleepIcon?.visibility = if (isPlayingOrPaused) View.VISIBLE else View.GONE
        }

        pbLoading = view.findViewById<View>(R.id.loading) as ProgressBar?
        seekbar = view.findViewById(R.id.seekbar)
        // Hidden on every bind; updatePlayer shows it again for on-demand audio that has a length.
        seekbar?.visibility = View.GONE
        lbTitle = view.findViewById<View>(R.id.title) as TextView?
        lbDateTxt = view.findViewById<View>(R.id.date_txt) as TextView?
        lbParteTxt = view.findViewById<View>(R.id.parte_txt) as TextView?
        lbAudioOrigin = view.findViewById<View>(R.id.audio_origin) as TextView?
        lbText = view.findViewById<View>(R.id.text) as TextView?
        lbEpisodesLinkText = view.findViewById(R.id.episodios_link)
        viewOnlineIndicatorView = view.findViewById(R.id.directo_view)
        mPlayerInfo = view.findViewById(R.id.player)

        mExpandImage = view.findViewById(R.id.expand_icon)
        // The expand and collapse icons both flip expanded and animate the matching scene change.
        mExpandImage?.setOnClickListener { _ ->
            expanded = !expanded
            expandCollapseBigPlayer(expanded, true)
        }

        mCollapseImage = view.findViewById(R.id.collapse_icon)
        mCollapseImage?.setOnClickListener { _ ->
            expanded = !expanded
            expandCollapseBigPlayer(expanded, true)
        }
        // A press anywhere on the container collapses the big player when the collapse icon is
        // visible. The event is then passed to the container's own onTouchEvent, so normal touch
        // handling still runs.
        view.findViewById<LinearLayout>(R.id.player_container)?.setOnTouchListener { v, event ->
            if ((event?.action != null) && (event.action == MotionEvent.ACTION_DOWN) && (mCollapseImage != null) && (mCollapseImage!!.visibility == View.VISIBLE)) {
                expanded = !expanded
                expandCollapseBigPlayer(expanded, true)
            }
            v?.onTouchEvent(event) ?: true
        }

        // Tapping the info area expands the player only when the expand icon is visible, which
        // updatePlayer sets for live audio.
        mPlayerInfo?.setOnClickListener {
            if ((mExpandImage != null) && (mExpandImage!!.visibility == View.VISIBLE)) {
                expanded = !expanded
                expandCollapseBigPlayer(expanded, true)
            }
        }
        // Registered here, but updatePlayer may replace it with a wrapper for on-demand audio.
        seekbar?.setOnSeekBarChangeListener(this)

        imgProgramImageView = view.findViewById(R.id.program_image_view)
        imgProgramImageView?.setImageResource(R.drawable.ic_micro_radio)
        spinnerChannels = view.findViewById(R.id.spinner_emisoras)

        setOnClickListener {
            // Consumes clicks so they don't reach the views behind the player.
        }

        loadLiveInfo()
    }

    /**
     * Starts playback only when AudioManagerRM reports a connection or one in progress. Offline,
     * the call does nothing and no loading state is shown.
     */
    private fun play(url: String?, title: String?, text: String?, from: String?, origin: String?) {
        if (AudioManagerRM.isConnectOrConnecting(context)) {
            seekbar?.visibility = View.GONE
            showLoading()
            playToService(url, title, text, from, origin)
        }
    }

    /**
     * Sets the origin label from the URL type (live, stream, or anything else as local) and sets
     * the title and text. It then hands playback to the hosting BaseActivity with nulls turned
     * into empty strings; in any other host only the labels change.
     */
    private fun playToService(url: String?, title: String?, text: String?, from: String?, origin: String?) {
        val audioOrigin = when (AudioManagerRM.audioTypeFromUrl(url)) {
            AudioType.DIRECTO -> context?.getString(R.string.audio_origin_online) ?: ""
            AudioType.STREAM -> context?.getString(R.string.audio_origin_streaming) ?: ""
            else -> context?.getString(R.string.audio_origin_local) ?: ""
        }
        lbAudioOrigin?.text = audioOrigin
        lbTitle?.text = title ?: ""
        lbText?.text = text ?: ""

        if (this.context is BaseActivity) {
            (this.context as BaseActivity).playElement(
                url ?: "",
                title ?: "",
                text ?: "",
                from ?: "",
                origin ?: ""
            )
        }
    }

    /**
     * With no state yet or STOPPED, it starts the default station. Any other state, including
     * LOADING, is handed to AudioManagerRM to toggle.
     */
    private fun switchPlayPause() {
        if (AudioManagerRM.instance.currentState == null
            || AudioManagerRM.instance.currentState == AudioState.STOPPED
        ) {
            switchPlay()
        } else {
            switchPause()
        }
    }

    private fun switchPause() {
        AudioManagerRM.instance.switchPlayPauseState(context, strTitleFragment)
    }

    /**
     * Plays the default station when the channel list is ready. Otherwise it initialises the list
     * and retries in the callback; if the list is still not ready, it plays a fixed stream titled
     * with the app name and the national stream label.
     */
    private fun switchPlay() {
        val isChannelsReady: Boolean = ChannelList.instance?.isReady ?: false
        if (isChannelsReady) {
            val defaultRadioStation = ChannelList.instance?.getDefaultRadioStation(context)
            play(
                defaultRadioStation?.url,
                defaultRadioStation?.name,
                "",
                strTitleFragment,
                ""
            )
        } else {
            ChannelList.instance?.init(context, false, object :
                ChannelList.OnChannelTaskListener {
                override fun onPostExecute(listChannels: ArrayList<Channel>?) {
                    if (context != null) { //controll activity null
                        val isChannelsReady: Boolean = ChannelList.instance?.isReady ?: false
                        if (isChannelsReady) {
                            play(
                                ChannelList.instance?.getDefaultRadioStation(context)?.url,
                                ChannelList.instance?.getDefaultRadioStation(context)?.name,
                                "",
                                strTitleFragment,
                                ""
                            )
                        } else {
                            val nacionalChannelName = context?.getString(R.string.app_name)
                            play(
                                "http://cdn.example/p/110/sp/11000/playManifest/entryId/0_71mmohqp/format/applehttp/protocol/http/a/a.m3u8",
                                nacionalChannelName +
                                        " " +
                                        context?.getString(R.string.player_stream_nacional),
                                "",
                                strTitleFragment,
                                ""
                            )
                        }
                    }
                }
            })
        }
    }

    private fun hideLoading() {
        // INVISIBLE keeps the spinner's layout space, so the bar does not shift when loading ends.
        pbLoading?.visibility = View.INVISIBLE
        play?.isClickable = true
    }

    /**
     * While loading, the play button ignores taps; hideLoading makes it clickable again.
     */
    private fun showLoading() {
        play?.isClickable = false
        pbLoading?.visibility = View.VISIBLE
    }

    /**
     * Must be called before the sleep button can open its dialog.
     */
    fun setFragmentManager(fm: FragmentManager?, title: String?) {
        strTitleFragment = title ?: ""
        fragmentManager = fm
    }

    /**
     * Works through the sleep icon's click, so it does nothing when the current layout has no
     * sleep icon.
     */
    fun performSleep() {
        mSleepIcon?.performClick()
    }

    /**
     * Shows SleepFragment. Its callback refreshes the sleep icon and tells a UEPlayerListener host
     * the current playing state.
     */
    private fun sleep() {
        val fragment = SleepFragment.newInstance(fun() {
            if (AudioManagerRM.instance.isSleepProgrammed) {
                mSleepIcon?.setImageResource(R.drawable.ic_sleep_red)
            } else {
                mSleepIcon?.setImageResource(R.drawable.ic_sleep)
            }
            if (context is UEPlayerListener) (context as UEPlayerListener).onPlayStateChanges(
                isPlaying
            )
        })
        if (fragmentManager != null && !fragment.isAdded) {
            fragment.show(fragmentManager!!, strTitleFragment)
        }
    }

    /**
     * Matches only on-demand audio that is playing or paused. It compares the podcast name with
     * the title label, checks that the formatted date and time start with the date label, and
     * checks that the podcast time contains the part label once the bullet prefix written by
     * updatePlayer is removed. Example: a part label of ' • X' is checked as 'X' against
     * podcast.hora.
     */
    fun isPlayingPodcast(podcast: Podcast): Boolean {
        if (isPlayingOrPaused && !isLive) {
            return TextUtils.equals(podcast.nombre, lbTitle?.text.toString())
                    && Utils.formatDate(podcast.fecha + " - " + podcast.hora)
                .startsWith(lbDateTxt?.text.toString())
                    && podcast.hora.contains(lbParteTxt?.text.toString().replace(" \u2022 ", ""))
        }
        return false
    }

    /**
     * Only play and sleep are routed here; the other views use their own lambdas.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.play -> switchPlayPause()
            R.id.sleep -> sleep()
        }
    }

    /**
     * Writes the three labels directly without changing their visibility. Later updatePlayer or
     * loadLiveInfo calls can overwrite them.
     */
    fun setText(title: String?, subtitle: String?, text: String?) {
        lbTitle?.text = title ?: ""
        lbText?.text = subtitle ?: ""
        lbDateTxt?.text = text ?: ""
    }

    /**
     * Storing the icon id in the tag lets updatePlayer tell whether the pause icon is already
     * shown before sending a GfK resume.
     */
    private fun setIconPlayPause(icon: Int, playing: Boolean) {
        play?.setImageResource(icon)
        play?.tag = icon
        if (context is UEPlayerListener) (context as UEPlayerListener).onPlayStateChanges(playing)
    }

    val isPlaying: Boolean
        get() {
            return (AudioManagerRM.instance.currentState == AudioState.PLAYING)
        }

    /**
     * Both flags come from AudioManagerRM's shared state, not from fields of this view.
     */
    val isPlayingOrPaused: Boolean
        get() {
            return (AudioManagerRM.instance.currentState == AudioState.PLAYING
                    || AudioManagerRM.instance.currentState == AudioState.PAUSED)
        }

    /**
     * Position captured when the user starts dragging the seek bar; it is sent as the pause
     * position of the GfK seek report.
     */
    internal var lastPosition = 0L

    /**
     * Puts the view into live mode. When canShowLiveInfo allows, it fills the labels from the
     * first programme airing now; otherwise it falls back to the microphone image and the channel
     * name. Finally it loads the channel list into the spinner: the first time it builds the
     * adapter, later it only re-selects the current channel, and a null list hides the spinner.
     */
    fun loadLiveInfo() {
        isLive = true
        viewOnlineIndicatorView?.visibility = View.VISIBLE
        lbDateTxt?.visibility = View.GONE
        lbParteTxt?.visibility = View.GONE
        lbEpisodesLinkText?.visibility = View.GONE

        if ((this.canShowLiveInfo(mCurrentChannel))) {
            loadedLiveInfo = true
            val emisionesNow: List<Emision>? = Parrilla.getInstance().getProgrammingNow()

            // Only the first entry of the current programming is used; with no entries, the labels
            // keep their previous text.
            if (!emisionesNow.isNullOrEmpty()) {
                val emision = emisionesNow[0]
                if (emision.programa != null) {
                    lbTitle?.also {
                        it.text = emision.programa?.titulo ?: ""
                    }
                    lbText?.also {
                        it.text = emision.programa?.presentador ?: ""
                    }
                    lbText?.visibility = View.VISIBLE
                    imgProgramImageView?.let {
                        UEImageLoader.loadImage(
                            context,
                            emision.programa?.foto,
                            imgProgramImageView
                        )
                    }
                    // The time range is shown only in the expanded layout.
                    if (expanded) {
                        lbDateTxt?.visibility = View.VISIBLE
                        lbParteTxt?.visibility = View.VISIBLE
                        lbDateTxt?.text =
                            String.format(
                                context.getString(R.string.from_until),
                                emision.inicioHora,
                                emision.finHora
                            )
                    }
                    if (expanded && lbEpisodesLinkText != null && emision.programa != null) {
                        lbEpisodesLinkText?.visibility = View.VISIBLE
                        // Underlines whatever text the link already has from the layout.
                        val spanEpisodesLink =
                            SpannableString(lbEpisodesLinkText?.text ?: "")
                        spanEpisodesLink.setSpan(
                            UnderlineSpan(),
                            0,
                            spanEpisodesLink.length,
                            0
                        )
                        lbEpisodesLinkText?.text = spanEpisodesLink
                        lbEpisodesLinkText?.setOnClickListener {
                            // Opens the programme detail with request code 11, which needs an
                            // Activity context.
                            if (context is Activity) {
                                val intent = Intent(context, ProgramDetailActivity::class.java)
                                intent.putExtra(ProgramDetailActivity.ARG_PROGRAM, emision.programa)
                                (context as Activity).startActivityForResult(intent, 11)
                            }
                        }
                    }
                }
            }
        } else {
            // Inside a local station slot, the programme image is reset and the channel name, if
            // any, becomes the title.
            imgProgramImageView?.setImageResource(R.drawable.ic_micro_radio)
            if (!mCurrentChannel.isNullOrEmpty()) {
                lbTitle?.text = mCurrentChannel
            }
        }
        if (spinnerChannels != null) {
            // Channel loading is asynchronous; the spinner updates when the list arrives.
            ChannelList.instance?.init(context, false, object :
                ChannelList.OnChannelTaskListener {
                override fun onPostExecute(listChannels: ArrayList<Channel>?) {
                    if (listChannels != null) {
                        mListChannels = listChannels
                        if (spinnerChannels?.adapter == null)
                            loadSpinnerChannels(context)
                        else
                            setSpinnerItemSelected(context)
                    } else {
                        spinnerChannels?.visibility = View.GONE
                    }
                }
            })
        }
    }

    /**
     * Returns true for a null channel or one whose name contains 'Nacional'. Otherwise it reads
     * each 'H:M-H:M' slot in RadioMarcaApplication.frajasEmisorasLocales as times on today's date
     * and returns false when now lies strictly between start and end. Example: slot '13:00-14:00'
     * gives false at 13:30 and true at 14:30. Each slot must split into two colon-separated parts
     * with numeric hours and minutes, or parsing throws.
     */
    fun canShowLiveInfo(channelName: String?): Boolean {
        var canShow = true

        if (channelName != null && !channelName.contains("Nacional")) {//comprobar si está en una franja de emisoras locales
            val now = Calendar.getInstance()

            for (frajasEmisoraLocal in RadioMarcaApplication.frajasEmisorasLocales
                ?: ArrayList()) {
                val fraja = frajasEmisoraLocal.split("-").toTypedArray()
                val lvStart = fraja[0].split(":").toTypedArray()
                val lvEnd = fraja[1].split(":").toTypedArray()

                val start = Calendar.getInstance()
                start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(lvStart[0]))
                start.set(Calendar.MINUTE, Integer.parseInt(lvStart[1]))
                start.timeZone = TimeZone.getTimeZone("Europe/Madrid")

                val end = Calendar.getInstance()
                end.set(Calendar.HOUR_OF_DAY, Integer.parseInt(lvEnd[0]))
                end.set(Calendar.MINUTE, Integer.parseInt(lvEnd[1]))
                end.timeZone = TimeZone.getTimeZone("Europe/Madrid")

                // Inside a local station slot: live info is not shown
                if (now.after(start) && end.after(now)) {
                    canShow = false
                }
            }
        }
        return canShow
    }

    /**
     * updatePlayer shows the bar again on the next on-demand update with a length.
     */
    fun hideSeekBar() {
        seekbar?.visibility = View.GONE
    }

    /**
     * Left empty; the wrapper installed by updatePlayer adds GfK seek reporting around these
     * calls.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}

    /**
     * While offline, non-local audio cannot be sought, so the bar is disabled. Otherwise it is
     * enabled, and only user drags are forwarded, with progress in the same units as current.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!AudioManagerRM.isConnectOrConnecting(context) && AudioManagerRM.audioTypeFromUrl(AudioManagerRM.instance.currentUrl) != AudioType.LOCAL) {
            if (seekbar != null) seekBar.isEnabled = false
        } else {
            if (seekbar != null) seekBar.isEnabled = true
            if (fromUser) mOnPlayerEventListener?.onPlayerSeekChanged(this, progress)
        }
    }

    fun setOnPlayerEventListener(onPlayerEventListener: OnPlayerEvent?) {
        mOnPlayerEventListener = onPlayerEventListener
    }

    /**
     * Starts a collapse only when the player is visible and no animation runs, so repeated calls
     * do not restart it.
     */
    fun hidePlayer() {
        if (!isCollapsed && !mCollapsing && !mExpanding) {
            collapse(0)
        }
    }

    /**
     * Collapses even mid-animation or when already hidden.
     */
    fun forceHidePlayer() {
        collapse(0)
    }

    /**
     * Expands only when hidden and no animation runs.
     */
    fun showPlayer() {
        if (isCollapsed && !mCollapsing && !mExpanding) {
            expand(0)
        }
    }

    /**
     * Expands even mid-animation or when already shown.
     */
    fun forceShowPlayer() {
        expand(0)
    }

    /**
     * Measures this view at the parent's width with an unspecified height (mode 0) to learn its
     * full height, then grows from minHeight, or from 1 px when minHeight is 0, to that height.
     * The last frame sets WRAP_CONTENT so the view follows later content changes. A parent View is
     * required. Duration example: target 300 px, start 1 px, density 2 gives 299 / 2 truncated to
     * 149 dp, and 149 * 5 / 2 = 372 ms.
     */
    private fun expand(minHeight: Int) {
        val parent = parent as View
        val parentWidthSpec = MeasureSpec.makeMeasureSpec(parent.width, MeasureSpec.EXACTLY)
        val parentHeightSpec: Int = MeasureSpec.makeMeasureSpec(minHeight, 0)
        measure(parentWidthSpec, parentHeightSpec)
        val targetHeight = measuredHeight

        // Starting at 1 px rather than 0 keeps isCollapsed true until the animation grows the
        // height.
        layoutParams.height = if (minHeight == 0) 1 else minHeight
        visibility = View.VISIBLE

        val animation = object : Animation() {

            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                layoutParams.height =
                    if (interpolatedTime == 1f)
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    else
                        (targetHeight * interpolatedTime).toInt()
                requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        animation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                this@AudioPlayerView.visibility = View.VISIBLE
                mExpanding = true
            }

            override fun onAnimationEnd(animation: Animation) {
                mExpanding = false
            }

            override fun onAnimationRepeat(animation: Animation) {
                // no op
            }

        })

        // Expansion takes 2.5 ms per dp
        animation.duration =
            (((targetHeight - if (minHeight == 0) 1 else minHeight).toFloat() / context.resources.displayMetrics.density).toInt() * 5L / 2)
        startAnimation(animation)
    }

    /**
     * Shrinks from the current measured height toward 0. It updates only while minHeight is 0 or
     * the measured height is still above minHeight, so a positive minHeight stops the shrinking
     * once reached. With minHeight 0 the view ends GONE. Duration example: 300 px at density 2
     * gives 150 dp * 5 / 2 = 375 ms.
     */
    private fun collapse(minHeight: Int) {
        val initialHeight = measuredHeight
        val animation = object : Animation() {

            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (minHeight <= 0 || measuredHeight > minHeight) {
                    if (interpolatedTime == 1f) {
                        if (minHeight == 0) {
                            visibility = View.GONE
                        }
                    } else {
                        layoutParams.height =
                            initialHeight - (initialHeight * interpolatedTime).toInt()
                        requestLayout()
                    }
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        animation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                mCollapsing = true
            }

            override fun onAnimationEnd(animation: Animation) {
                mCollapsing = false

                if (minHeight == 0) {
                    visibility = View.GONE
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
                // no op
            }

        })

        // Collapse takes 2.5 ms per dp
        animation.duration = ((initialHeight.toFloat() / context.resources.displayMetrics.density).toInt() * 5L / 2)
        startAnimation(animation)
    }

    /**
     * Returns to the small layout without animation, and only when expanded.
     */
    fun forceCollapseBigPlayer() {
        if (expanded) {
            expanded = !expanded
            expandCollapseBigPlayer(expanded, false)
        }
    }

    /**
     * Swaps this view's children for the expanded or small layout with a fade and rebinds the
     * fields through getViews. Expanding animates from the small height when asked. Collapsing
     * with animation first shrinks to that height and swaps the scene after 700 ms; without
     * animation the swap is immediate. The caller must set expanded first, since getViews reads it
     * for the icons and loadLiveInfo.
     */
    fun expandCollapseBigPlayer(condition: Boolean, animation: Boolean) {

        if (condition) {
            val scene =
                Scene.getSceneForLayout(this, R.layout.player_expanded, context)
            TransitionManager.go(scene, Fade(Fade.IN))
            getViews(scene.sceneRoot)
            if (animation)
                expand(resources.getDimensionPixelSize(R.dimen.audio_player_height))
        } else {
            val scene2 =
                Scene.getSceneForLayout(this, R.layout.player, context)
            val fadeOut = Fade(Fade.OUT)
            if (animation) {
                collapse(
                    resources.getDimensionPixelSize(R.dimen.audio_player_height)
                )
                // During those 700 ms the fields still point at the expanded layout's views.
                Handler().postDelayed({
                    TransitionManager.go(scene2, fadeOut)
                    getViews(scene2.sceneRoot)
                }, 700)
            } else {
                TransitionManager.go(scene2, fadeOut)
                getViews(scene2.sceneRoot)
            }
        }
    }

    /**
     * Does nothing without a context or a list. It shows each channel by getNameWitchDial and
     * selects the current channel with firstSelection set. Any later selection plays through
     * playToService with origin 'portada', provided the index is inside the list.
     */
    private fun loadSpinnerChannels(context: Context?) {
        if (context == null || mListChannels == null)
            return
        val listNames = ArrayList<String>()
        mListChannels?.forEach {
            listNames.add(it.getNameWitchDial())
        }
        val adapter = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_dropdown_item,
            listNames
        )
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice)
        spinnerChannels?.adapter = adapter

        firstSelection = true
        setSpinnerItemSelected(context)

        spinnerChannels?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                pos: Int,
                id: Long
            ) {
                (parent?.getChildAt(0) as TextView?)?.also {
                    it.textSize = 12.toFloat()
                    it.setTextColor(
                        ContextCompat.getColor(
                            it.context,
                            R.color.black
                        )
                    )
                }
                // Only later selections in a BaseActivity host start playback; the first callback
                // just clears firstSelection.
                if (!firstSelection && context is BaseActivity && mListChannels != null && (mListChannels?.size?: 0) >= pos + 1) {
                    (mListChannels?.get(pos))?.also {
                        playToService(it.url, it.name, "", "portada", "")
                    }
                }
                firstSelection = false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}

        }
    }

    /**
     * Acts only in a BaseActivity host with a loaded list. It keeps mCurrentChannel when some
     * channel name starts with it, or else replaces it with the default station's name. It then
     * selects the first channel whose name starts with it, unless that index is already selected,
     * and sets firstSelection so the resulting callback does not play. Example: with
     * mCurrentChannel 'X', names 'Y 1' and 'X 2', and index 0 selected, it selects index 1.
     */
    private fun setSpinnerItemSelected(context: Context) {
        var currentSelected = false
        if (context is BaseActivity && mListChannels != null) {
            if (!mCurrentChannel.isNullOrEmpty()) {
                mListChannels?.forEach { channel ->
                    if (channel.getNameWitchDial().startsWith(mCurrentChannel!!)) {
                        currentSelected = true
                    }
                }
            }
            if (!currentSelected) {
                mCurrentChannel =
                    ChannelList.instance?.getDefaultRadioStation(context)?.getNameWitchDial()
            }
            if (!mCurrentChannel.isNullOrEmpty()) {
                val posSelected: Int? = spinnerChannels?.selectedItemPosition
                mListChannels?.let {
                    for ((index, channel) in it.withIndex()) {
                        if (channel.getNameWitchDial().startsWith(
                            mCurrentChannel!!
                        ) &&
                            (posSelected == null || index != posSelected)
                        ) {
                            if (!mCurrentChannel.isNullOrEmpty()) {
                                firstSelection = true
                            }
                            spinnerChannels?.setSelection(index)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host to seek playback; progress is the seek bar value, on the scale set
     * by updatePlayer's duration.
     */
    interface OnPlayerEvent {
        fun onPlayerSeekChanged(audioPlayerView: AudioPlayerView, progress: Int)
    }

    companion object {

        /**
         * Shared by all players: the URL of the last audio_view sent, so each URL is reported once
         * until audio_complete clears it.
         */
        var lastAudioViewUrl: String = ""
        /**
         * The URL of the last audio_complete sent, which blocks a second completion report for the
         * same URL.
         */
        var lastAudioCompleteUrl: String = ""

        /**
         * Syncs one player view with the playback side. It picks the analytics section, writes the
         * URL and state into AudioManagerRM, switches between live and on-demand modes, runs the
         * seek ticker, writes the labels and icons, and sends audio_view, audio_complete and GfK
         * events. state is an AudioState ordinal, and duration and current share the ticker's
         * units. Nothing is shown or sent when playerView is null.
         */
        @JvmStatic
        fun updatePlayer(
            playerView: AudioPlayerView?,
            playing: Boolean?,
            urlStr: String?,
            titleStr: String?,
            subtitleStr: String?,
            txtStr: String?,
            audioOrigin: String?,
            current: Long,
            duration: Int,
            state: Int
        ): Unit {

            var url: String = urlStr ?: ""
            // Section example: duration 0 gives 'directos'. Duration 1800000 with a URL starting
            // with '/' gives 'descargas', and the same duration with any other URL gives
            // 'programas'.
            val from: String = when {
                isLiveFromStreamLength(duration) -> "directos"
                url.startsWith("/") -> "descargas"
                else -> "programas"
            }
            var title: String = titleStr ?: ""
            // For live-length streams, the title sent to GfK gets the station brand prefix unless
            // it already starts with it, ignoring case. Other titles pass unchanged.
            val titleDelivery: String =
                if (titleStr != null && !titleStr.lowercase(Locale.ROOT).startsWith("radio marca") &&
                    isLiveFromStreamLength(duration)
                )
                    "Radio Marca $titleStr"
                else
                    (titleStr ?: "")
            var subtitle: String = subtitleStr ?: ""
            var txt: String = txtStr ?: ""

            if (playerView != null) {
                // A real title becomes the current channel. An empty title, or one equal to the
                // app name, is replaced by the default station's name when that name is not empty.
                if (title.isNotEmpty() && !TextUtils.equals(
                        title,
                        playerView.context.getString(R.string.app_name)
                    )
                ) {
                    playerView.mCurrentChannel = title
                } else {
                    ChannelList.instance?.getDefaultRadioStation(playerView.context)?.also {
                        if (it.name?.isNotEmpty() == true) {
                            title = it.name ?: ""
                            playerView.mCurrentChannel = title
                        }
                    }
                }

                playerView.lbAudioOrigin?.text = audioOrigin ?: ""

                // AudioManagerRM's shared URL and state follow the latest update, so isPlaying and
                // switchPlayPause read these values.
                if (!TextUtils.equals(AudioManagerRM.instance.currentUrl, url)) {
                    AudioManagerRM.instance.currentUrl = url
                }
                val playerState: AudioState = AudioState.fromOrdinal(state)
                if (AudioManagerRM.instance.currentState == null || AudioManagerRM.instance.currentState != playerState) {
                    AudioManagerRM.instance.currentState = AudioState.fromOrdinal(state)
                }

                var loadLiveInfoDone = false
                // LOADING shows the spinner and re-arms the completion report for this run.
                if (playerState == AudioState.LOADING) {
                    playerView.showLoading()
                    playerView.stopTracked = false
                } else {
                    playerView.hideLoading()
                    when {
                        // The first PLAYING update for a new URL sends one audio_view event.
                        playerState == AudioState.PLAYING && !TextUtils.equals(
                            lastAudioViewUrl,
                            url
                        ) -> {
                            lastAudioViewUrl = url

                            //Analytics audio view
                            Analitica.trackVideoAction(
                                playerView.context,
                                "audio_view",
                                Utils.cleanText(title),
                                "sports.example",
                                from,
                                null,
                                "radio marca",
                                false,
                                false,
                                url,
                                null,
                                null,
                                from,
                                Utils.cleanText(title).replace(
                                    " ",
                                    ""
                                ) + "|" + Utils.cleanText(txt),
                                "exoplayer",
                                "false",
                                null
                            )
                        }

                        // On stop the player leaves on-demand mode. When the previous live-info
                        // load found no programme and channels are known, the labels switch to the
                        // spinner's selected channel, and loadLiveInfoDone forces live mode below.
                        playerState == AudioState.STOPPED -> {
                            playerView.isLive = false
                            if (!playerView.loadedLiveInfo && playerView.mListChannels != null && !playerView.mListChannels.isNullOrEmpty()) {
                                val pos: Int = playerView.spinnerChannels?.selectedItemPosition ?: 0
                                val channel = playerView.mListChannels?.get(pos)
                                url = channel?.url ?: ""
                                title = channel?.name ?: ""
                                txt = ""
                                loadLiveInfoDone = true
                                subtitle = ""
                            }

                            playerView.loadLiveInfo()
                        }
                    }
                }

                // Cleared here, before the mode branch, so only a loadLiveInfo call later in this
                // update decides whether the labels below are skipped.
                playerView.loadedLiveInfo = false

                // In live mode the seek bar and ticker go away, and current and duration reset to
                // 0.
                if (loadLiveInfoDone || AudioManagerRM.audioTypeFromUrl(url) == AudioType.DIRECTO) {
                    playerView.seekbar?.visibility = View.GONE
                    playerView.mExpandImage?.visibility = View.VISIBLE
                    playerView.loadLiveInfo()
                    playerView.current = 0
                    playerView.duration = 0
                    if (playerView.seekBarHandler != null) {
                        playerView.seekBarHandler!!.removeCallbacks(playerView.updateTimeTask)
                        playerView.seekBarHandler = null
                    }
                } else {
                    playerView.isLive = false
                    playerView.mExpandImage?.visibility = View.GONE
                    // On-demand mode starts one ticker and sets the seek bar max to duration. A
                    // non-playing update at position 0 while a ticker runs resets the bar and
                    // drops the ticker.
                    if (playerView.seekBarHandler == null) {
                        playerView.seekBarHandler = Handler()
                        playerView.seekbar?.max = duration
                        playerView.seekBarHandler!!.postDelayed(
                            playerView.updateTimeTask,
                            playerView.updateTime.toLong()
                        )
                    } else if (playing == false && current == 0L) {
                        playerView.seekbar?.progress = 0
                        playerView.seekBarHandler!!.removeCallbacks(playerView.updateTimeTask)
                        playerView.seekBarHandler = null
                    }

                    playerView.current = current
                    playerView.duration = duration

                    // A duration under 1000 means a stream without a usable length, which is shown
                    // like live audio. loadLiveInfo is skipped while the state is CHANGING.
                    if (isLiveFromStreamLength(duration)) {//streaming link (available stream duration)
                        playerView.seekbar?.visibility = View.GONE
                        playerView.mExpandImage?.visibility = View.VISIBLE
                        if (playerState != AudioState.CHANGING) {
                            playerView.loadLiveInfo()
                        }
                        playerView.current = 0
                        if (playerView.seekBarHandler != null) {
                            playerView.seekBarHandler!!.removeCallbacks(playerView.updateTimeTask)
                            playerView.seekBarHandler = null
                        }
                    } else {
                        // Audio with a length is shown in the small layout: an expanded player is
                        // switched back and its ticker stopped.
                        if (playerView.expanded) {
                            playerView.expanded = !playerView.expanded
                            playerView.expandCollapseBigPlayer(
                                playerView.expanded,
                                false
                            )
                            if (playerView.seekBarHandler != null) {
                                playerView.seekBarHandler!!.removeCallbacks(playerView.updateTimeTask)
                                playerView.seekBarHandler = null
                            }
                        }

                        // Set after the switch back because that rebind's loadLiveInfo turns live
                        // mode on again.
                        playerView.isLive = false
                        playerView.mExpandImage?.visibility = View.GONE
                        if (playerView.seekbar != null) {
                            playerView.seekbar?.visibility = View.VISIBLE
                            // Replaces the listener from getViews with a wrapper. The wrapper
                            // records the start position and, if GfK last saw playback, reports
                            // the seek as a pause at that position followed by a resume. The url,
                            // from, txt, duration and current it sends are the values of this
                            // updatePlayer call.
                            playerView.seekbar?.setOnSeekBarChangeListener(object :
                                SeekBar.OnSeekBarChangeListener {
                                override fun onProgressChanged(
                                    seekBar: SeekBar,
                                    progress: Int,
                                    fromUser: Boolean
                                ) {
                                    playerView.onProgressChanged(seekBar, progress, fromUser)
                                }

                                override fun onStartTrackingTouch(seekBar: SeekBar) {
                                    playerView.lastPosition = playerView.current
                                    playerView.onStartTrackingTouch(seekBar)
                                }

                                override fun onStopTrackingTouch(seekBar: SeekBar) {
                                    playerView.onStopTrackingTouch(seekBar)
                                    if (playerView.gfkCurrentState == 0) {
                                        // A seek is reported as a pause followed by a resume
                                        gfkPause(
                                            playerView,
                                            1,
                                            url,
                                            from,
                                            txt,
                                            titleDelivery,
                                            playerView.lastPosition
                                        )

                                        //gfkResume
                                        gfkResume(
                                            playerView,
                                            url,
                                            from,
                                            txt,
                                            titleDelivery,
                                            duration,
                                            current
                                        )
                                    }
                                }
                            })
                        }
                        playerView.viewOnlineIndicatorView?.visibility = View.GONE
                    }
                }

                // Title, subtitle, date and part are written only when no live programme info was
                // loaded in this update.
                if (!playerView.loadedLiveInfo) {
                    playerView.lbTitle?.also {
                        it.text = title
                    }

                    if (subtitle.isEmpty()) {
                        playerView.lbText?.visibility = View.GONE
                    } else {
                        playerView.lbText?.visibility = View.VISIBLE
                        playerView.lbText?.text = subtitle
                    }

                    //Clears
                    playerView.lbDateTxt?.visibility = View.GONE
                    if (playerView.lbParteTxt != null) playerView.lbParteTxt?.visibility =
                        View.GONE

                    // Example: txt 'A - B' shows Utils.formatDate of the whole text as the date
                    // and ' • B' as the part. Text without ' - ' leaves the part hidden.
                    if (txt.isNotEmpty()) {
                        playerView.lbDateTxt?.visibility = View.VISIBLE
                        val txtDate = Utils.formatDate(txt)
                        playerView.lbDateTxt?.text = txtDate

                        if (playerView.lbParteTxt != null) {
                            val splitParte = txt.split(" - ").toTypedArray()
                            if (splitParte.size > 1) {
                                playerView.lbParteTxt?.text = " \u2022 " + splitParte[1]
                                playerView.lbParteTxt?.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                // While playing, a GfK resume is sent only when the pause icon is not already
                // shown, so repeated PLAYING updates do not resend it.
                if (playing == true) {
                    val icon = if (playerView.expanded)
                        R.drawable.ic_pause_expanded
                    else
                        R.drawable.ic_pause

                    if (playerView.play == null || playerView.play?.tag != icon) {
                        //gfkResume
                        gfkResume(playerView, url, from, txt, titleDelivery, duration, current)
                    }
                    playerView.setIconPlayPause(icon, true)
                } else {
                    // Any non-playing update whose state is neither STOPPED nor CHANGING counts as
                    // a pause.
                    val isPause =
                        AudioManagerRM.instance.currentState != AudioState.STOPPED && AudioManagerRM.instance.currentState != AudioState.CHANGING

                    // Reported only if GfK last saw playback. The position is -1 for a live-length
                    // stream, else current when positive, else the seek bar value. The GfK state
                    // is 1 for a pause and 2 for a stop.
                    if (playerView.gfkCurrentState == 0) {
                        //gfkPause
                        val position: Long? = when {
                            isLiveFromStreamLength(playerView.lastDuration)  -> {
                                -1L
                            }
                            current > 0  -> {
                                current
                            }
                            else  -> {
                                playerView.seekbar?.progress?.toLong()
                            }
                        }
                        gfkPause(
                            playerView,
                            if (isPause) 1 else 2,
                            url,
                            from,
                            txt,
                            titleDelivery,
                            position
                        )
                    }

                    //Check if audio complete
                    if (AudioManagerRM.instance.currentState == AudioState.STOPPED || AudioManagerRM.instance.currentState == AudioState.CHANGING){
                        // audio_complete is sent once per run: only if not yet tracked, not
                        // already reported for this URL, and this URL got the last audio_view.
                        // Clearing lastAudioViewUrl lets a replay send audio_view again.
                        if (!playerView.stopTracked && !TextUtils.equals(
                                url,
                                lastAudioCompleteUrl
                            ) && TextUtils.equals(
                                url,
                                lastAudioViewUrl
                            )
                        ) {
                            playerView.stopTracked = true
                            lastAudioCompleteUrl = url
                            lastAudioViewUrl = ""

                            //Analytics audio complete
                            Analitica.trackVideoAction(
                                playerView.context,
                                "audio_complete",
                                Utils.cleanText(title),
                                "sports.example",
                                from,
                                null,
                                "radio marca",
                                false,
                                false,
                                url,
                                null,
                                null,
                                from,
                                Utils.cleanText(title).replace(
                                    " ",
                                    ""
                                ) + "|" + Utils.cleanText(txt),
                                "exoplayer",
                                "false",
                                null
                            )
                        }
                    }
                    // In every non-playing case the play icon is shown and the host is told
                    // playback stopped.
                    playerView.setIconPlayPause(
                        if (playerView.expanded) R.drawable.ic_play_expanded else R.drawable.ic_play,
                        false
                    )
                }

                // Refreshes the sleep icon for the new state: red when a timer is programmed, and
                // visible only while playing or paused.
                if (playerView.mSleepIcon != null) {
                    if (AudioManagerRM.instance.isSleepProgrammed) {
                        playerView.mSleepIcon?.setImageResource(R.drawable.ic_sleep_red)
                    } else {
                        playerView.mSleepIcon?.setImageResource(R.drawable.ic_sleep)
                    }
                    playerView.mSleepIcon?.visibility = if (playerView.isPlayingOrPaused) View.VISIBLE else View.GONE
                }
            }
        }

        /**
         * Durations below 1000 mean no usable length, so the 0 of a live stream counts as live.
         */
        private fun isLiveFromStreamLength(duration: Int): Boolean = duration < 1000

        /**
         * Reports state 0 to GfK with the given position and with the duration, or -1 while live.
         * The programme is named 'programme' alone or 'programme - txt'. It then records state 0
         * and the duration for the next gfkPause.
         */
        internal fun gfkResume(playerView: AudioPlayerView, url: String, section: String, txt: String, programme: String, duration: Int, position: Long) {
            UEGfkManager.instance.trackStream(
                playerView.context,
                0,
                url,
                section, //sección ("directos"/"programas"/"descargas")
                if (txt.isEmpty()) programme else "${programme.trim()} - $txt", //nombre programa
                if (playerView.isLive) -1L else duration.toLong(), //duración media prevista
                position, //posición en el tiempo actual del vídeo
                false, //verbose
                true
            )
            playerView.gfkCurrentState = 0
            playerView.lastDuration = duration
        }

        /**
         * Reports a pause (1) or a stop (2) with the duration from the last resume, or -1 when
         * that was under 1000. It then stores the state and resets lastDuration to 0. Both callers
         * here call it only while gfkCurrentState is 0, so here it follows a resume.
         */
        internal fun gfkPause(playerView: AudioPlayerView, gfkState: Int, url: String, section: String, txt: String, programme: String, position: Long?) {
            UEGfkManager.instance.trackStream(
                playerView.context,
                gfkState,
                url,
                section, //sección ("directos"/"programas"/"descargas")
                if (txt.isEmpty()) programme else "${programme.trim()} - $txt", //nombre programa
                if (isLiveFromStreamLength(playerView.lastDuration)) -1L else playerView.lastDuration.toLong(), //duración media prevista
                position, //posición en el tiempo actual del vídeo
                false, //verbose
                true
            )
            playerView.gfkCurrentState = gfkState
            playerView.lastDuration = 0
        }
    }
}
