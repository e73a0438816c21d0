/*
 * Turns playback, stop, sleep, play/pause and alarm requests into intents for
 * AudioExoPlayerService, through one shared instance. A request to play flows from one of the
 * `play` overloads, which build display strings and check the network. It then goes to
 * `playService`, which first switches off audio that is already playing. Next, `playContent`
 * decides whether to probe the stream type with an HTTP HEAD request, and `startPlayingAudio`
 * sends the final start intent. The last URL, section and sleep delay are kept in fields. The
 * sleep timer is a WorkManager unique job named "sleep", which `setSleep` replaces and both stop
 * methods cancel.
 */
package com.ue.projects.radiomarca.audioplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.analitica.Analitica
import com.ue.projects.radiomarca.audiodownloader.DownloadsUtils
import com.ue.projects.radiomarca.datatypes.programacion.Downloadable
import com.ue.projects.radiomarca.datatypes.programacion.Podcast
import com.ue.projects.radiomarca.utils.Utils
import com.ue.projects.radiomarca.workers.SleepWorker
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * AudioManager is in charge of introducing the logic of Player & MediaControls
 * & Session of the app
 */
class AudioManagerRM private constructor() : BroadcastReceiver() {

    interface NotificationID {
        companion object {

            const val FOREGROUND_SERVICE = 3000
        }
    }


    // Actions recognized by the service
    interface Action {

        /**
         * String values set as Intent.action on requests to AudioExoPlayerService;
         * STARTFOREGROUND, STOPFOREGROUND, CHANGEFOREGROUND, SWITCH_PLAY_PAUSE, UPDATE_PLAYER,
         * SLEEP and ALARM are each sent by one method of this class.
         */
        companion object {

            const val MAIN_ACTION = "com.ue.projects.radiomarca.action.main"
            const val STARTFOREGROUND_ACTION = "com.ue.projects.radiomarca.action.startforeground"
            const val STOPFOREGROUND_ACTION = "com.ue.projects.radiomarca.action.stopforeground"
            const val CHANGEFOREGROUND_ACTION =
                "com.ue.projects.radiomarca.action.changeforeground"
            const val SWITCH_PLAY_PAUSE_ACTION =
                "com.ue.projects.radiomarca.action.switchplaypausestate"
            const val UPDATE_PLAYER = "com.ue.projects.radiomarca.action.updateplayer"
            const val SLEEP_ACTION = "com.ue.projects.radiomarca.action.handleSleep"
            const val ALARM_ACTION = "com.ue.projects.radiomarca.action.alarm"
        }
    }


    /**
     * Read by playService to decide whether current audio must be switched off before new audio
     * starts; this class never writes it.
     */
    var currentState: AudioState? = null

    var currentUrl: String? = null
    /**
     * Only written through setInterrupted and read through isInterrupted(); nothing else in this
     * class consults it.
     */
    private var isInterrupted: Boolean = false

    /**
     * Last URL handed to the service in a start intent, or empty when that URL was null.
     */
    private var mUrl : String = ""
    /**
     * Last section title passed to the service; setSleep reports it to analytics.
     */
    private var mSection : String = ""
    /**
     * Last sleep delay in milliseconds; 0 before any sleep is set and -1 after a stop or cancel,
     * so isSleepProgrammed is false in both cases.
     */
    private var mCurrentSleep = 0

    fun isInterrupted(): Boolean = isInterrupted

    /**
     * play file using AudioExoPlayer with URL
     * @param context the application context
     * @param url
     * @param name
     * @param date
     * @param speaker
     * @param title Section from where we are interested in playing the content
     */
    fun play(
        context: Context,
        url: String,
        name: String,
        date: String,
        speaker: String,
        title: String,
        showAds: Boolean
    ) {
        // Without a wifi, cellular, ethernet or bluetooth transport the call does nothing, even
        // for a local path, unlike the Podcast overload.
        if (isConnectOrConnecting(context))

            playService(context, url, name, date, speaker, title, showAds)
    }


    /**
     * play file using AudioExoPlayer with a Podcast instance
     * @param context the application context
     * @param pod
     */
    fun play( context: Context, pod: Podcast, showAds: Boolean) {
        // URLs without "http" count as LOCAL, so a podcast on disk plays offline. podcastURL and
        // autorPrograma must be non-null, or the `!!` throws.
        if (isConnectOrConnecting(context) || audioTypeFromUrl( pod.podcastURL) == AudioType.LOCAL)
            playService(
                context, pod.podcastURL!!, pod.nombre,
                pod.fecha + " - " + getParte(pod),
                pod.autorPrograma!!,
                pod.nombre, showAds
            )


    }

    /**
     * Uses parte when it has text, otherwise the hour cut at its last colon: hora "10:30:00" gives
     * "10:30". A hora with no colon makes substring(0, -1) throw.
     */
    private fun getParte(pod: Podcast): String {
        return if (pod.parte == null || pod.parte!!.isEmpty())
            pod.hora.substring(0, pod.hora.lastIndexOf(":"))
        else
            pod.parte!!
    }

    /**
     * play file using AudioExoPlayer with a FileInfo instance
     * @param context the application context
     * @param fileInfo
     */
    fun play(context: Context, fileInfo: Downloadable, showAds: Boolean) {

        // The file name must hold at least two underscores, for example "Show_X_10-30-00". The
        // date part is the text between the first and last underscore ("X"), the name is the text
        // before the first ("Show"), and the time becomes "10:30:00", shown as "X - 10:30". With
        // fewer underscores, or no dash in the time part, a substring call throws.
        val fecha = fileInfo.nombre.substring(
            fileInfo.nombre.indexOf("_") + 1,
            fileInfo.nombre.lastIndexOf("_")
        )
        val hora = fileInfo.nombre.substring(fileInfo.nombre.lastIndexOf("_") + 1)
            .replace("-", ":")
        // Builds a file path with no "http" in it, so playContent takes it as LOCAL and skips the
        // HEAD probe.
        val url =
            DownloadsUtils.folder + File.separator + fileInfo.nombre + DownloadsUtils.audioFile

        playService(
            context,
            url,
            fileInfo.nombre.substring(0, fileInfo.nombre.indexOf('_')),
            fecha + " - " + hora.substring(0, hora.lastIndexOf(":")),
            fileInfo.speaker,
            fileInfo.nombre,
            showAds
        )
    }

    /**
     * Se para el audio player y se voltea su visibilidad
     * Se crea una notificación indicándolo
     * @param context
     */
    fun stop(context: Context) {
        // Ends playback, cancels any pending sleep job and resets the stored delay, so
        // isSleepProgrammed turns false.
        var serviceIntent = Intent(context.applicationContext, AudioExoPlayerService::class.java)
        serviceIntent.action = Action.STOPFOREGROUND_ACTION
        context.startService(serviceIntent)
        WorkManager.getInstance(context).cancelUniqueWork("sleep")
        mCurrentSleep = -1

    }

    /**
     * Se para el audio player y se voltea su visibilidad
     * Se hace sin crear una notificación ya que seguiremos reproduciendo otro audio tras el stop
     * @param context
     */
    fun stopBeforeNewPlay(context: Context) {
        var serviceIntent = Intent(context.applicationContext, AudioExoPlayerService::class.java)
        // Same as stop, except that it sends CHANGEFOREGROUND instead of STOPFOREGROUND.
        serviceIntent.action = Action.CHANGEFOREGROUND_ACTION
        context.startService(serviceIntent)
        WorkManager.getInstance(context).cancelUniqueWork("sleep")
        mCurrentSleep = -1

    }

    /**
     * private method that really performs the service startup logic
     */
    private fun playService(
        context: Context,
        url: String,
        name: String,
        date: String,
        speaker: String,
        title: String,
        showAds: Boolean
    ) {

        // When audio is already playing, the service is first sent CHANGEFOREGROUND, and the new
        // content starts 800 ms later on a fresh Timer thread, so the change intent goes out
        // before the start intent. In that case playContent runs on the timer thread, not on the
        // caller's thread.
        if (AudioExoPlayerService.isRunning(context) && instance.currentState == AudioState.PLAYING) {
            stopBeforeNewPlay(context)
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    playContent(context, url, name, date, speaker, title, showAds)
                }

            }, 800)
        } else {
            playContent(context, url, name, date, speaker, title, showAds)
        }

    }

    private fun playContent(
        context: Context, url: String?, name: String, date: String,
        speaker: String, title: String, showAds: Boolean
    ) {
        // A null URL is ignored without any message.
        if (url != null) {
            var checkFormat = true
            val mediaPlayer = url.contains("mediaplayer=true")
            val audioTypeFromUrl = audioTypeFromUrl(url)
            if (audioTypeFromUrl == AudioType.LOCAL || mediaPlayer) {
                checkFormat = false
            }

            // Remote URLs are first rewritten by Utils.getUrlWithReplacements, whose result must
            // be non-null.
            if (checkFormat) {
                startCheckingFormat(
                    context,
                    Utils.getUrlWithReplacements(url)!!,
                    name,
                    date,
                    speaker, title,showAds
                )
            } else {
                var urlClear = url
                if (mediaPlayer) {
                    urlClear =
                        urlClear.replace("&mediaplayer=true", "")
                    urlClear =
                        urlClear.replace("?mediaplayer=true", "")
                }
                startPlayingAudio(
                    context, urlClear,
                    name,
                    date, speaker, title, showAds, false
                )
            }
        }


    }

    /**
     * Sends a HEAD request to learn the stream type from Content-Type. If the URL is malformed
     * (the builder throws IllegalArgumentException) or the request fails, playback still starts,
     * as non-HLS. The callbacks run on an OkHttp thread, so startPlayingAudio is called from
     * there.
     */
    private fun startCheckingFormat(
        context: Context,
        url: String,
        name: String,
        date: String,
        speaker: String, title: String, showAds: Boolean

    ) {

        val client = OkHttpClient()
        val request: Request
        try {
            request = Request.Builder()
                .url(url)
                .head()
                .build()
        } catch (e: IllegalArgumentException) {
            startPlayingAudio(context, url, name, date, speaker, title,showAds, false)
            return
        }

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                startPlayingAudio(context, url, name, date, speaker, title, showAds,false)
            }

            override fun onResponse(call: Call, response: Response) {
                val isHLS: Boolean
                val contentType = response.header("Content-Type")
                // Any of these MPEG-URL or MPEG-TS content types marks the stream as HLS; a
                // missing header means non-HLS.
                isHLS = if (contentType != null) {

                    contentType.equals("application/x-mpegURL", ignoreCase = true) ||
                            contentType.equals(
                                "application/vnd.apple.mpegURL",
                                ignoreCase = true
                            ) ||
                            contentType.lowercase(Locale.getDefault())
                                .contains("vnd.apple.mpegurl") ||
                            contentType.equals("video/MP2T", ignoreCase = true)

                } else false

                // response.request is the last request OkHttp made, so the service receives the
                // URL reached after any redirects.
                if (!TextUtils.isEmpty(response.request.url.toString())) {
                    startPlayingAudio(
                        context,
                        response.request.url.toString(),
                        name,
                        date,
                        speaker,
                        title, showAds,
                        isHLS
                    )
                } else {
                    startPlayingAudio(context, url, name, date, speaker, title, showAds, isHLS)
                }
            }
        })
    }


    /**
     * Builds the start intent; extra keys come from string resources, except the literal "HLS"
     * flag. Records the URL and section for later calls.
     */
    private fun startPlayingAudio(
        context: Context,
        url: String?,
        name: String,
        date: String,
        speaker: String,
        title: String, showAds: Boolean,
        isHLS: Boolean
    ) {
        val startIntent = Intent(context.applicationContext, AudioExoPlayerService::class.java)
        startIntent.action = Action.STARTFOREGROUND_ACTION
        startIntent.putExtra(context.getString(R.string.player_url), url)
        mUrl = url ?: ""
        startIntent.putExtra(context.getString(R.string.player_title), name)
        startIntent.putExtra(context.getString(R.string.player_text), speaker)
        startIntent.putExtra(context.getString(R.string.player_text_2), date)
        startIntent.putExtra(context.getString(R.string.section), title)
        mSection = title
        startIntent.putExtra(context.getString(R.string.player_show_ads), showAds)
        startIntent.putExtra("HLS", isHLS)
        Log.d(
            "StartPlayingAudio",
            "Starting Audio: " + (if (isHLS) "(HLS) " else " ") + url
        )
        // From API 26 a service started from the background must be started with
        // startForegroundService, and it must then call startForeground quickly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.applicationContext.startForegroundService(startIntent)
        } else {
            context.applicationContext.startService(startIntent)
        }
    }

    /**
     * time is in milliseconds and -1 cancels the timer. SLEEP_ACTION is sent in every case. A
     * positive value such as 1800000 runs SleepWorker after 30 minutes, and REPLACE keeps a single
     * pending job. A time of 0 enqueues the job with no delay, but isSleepProgrammed stays false.
     */
    fun setSleep(context: Context, time: Int) {
        val sleepIntent = Intent(context, AudioExoPlayerService::class.java)
        sleepIntent.action = Action.SLEEP_ACTION
        sleepIntent.putExtra(context.getString(R.string.sleep_time), time)
        context.startService(sleepIntent)
        if (time != -1) {
            val sleepWorkRequest =
                OneTimeWorkRequest.Builder(SleepWorker::class.java)
                    .setInitialDelay(time.toLong(), TimeUnit.MILLISECONDS)
                    .build()

            WorkManager.getInstance(context).enqueueUniqueWork(
                "sleep", ExistingWorkPolicy.REPLACE,
                sleepWorkRequest
            )
        } else {
            WorkManager.getInstance(context).cancelUniqueWork("sleep")
        }

        Analitica.trackAccionRadioSleep(context, mSection)
        mCurrentSleep = time
    }

    /**
     * True only while a positive delay is stored.
     */
    val isSleepProgrammed get() = mCurrentSleep > 0

    /**
     * Sends a toggle to the service; a null title is stored as an empty section.
     */
    fun switchPlayPauseState(context: Context, title: String?) {
        val serviceIntent = Intent(context.applicationContext, AudioExoPlayerService::class.java)
        serviceIntent.action = Action.SWITCH_PLAY_PAUSE_ACTION
        serviceIntent.putExtra(context.getString(R.string.section), title)
        mSection = title ?: ""
        context.startService(serviceIntent)
    }

    /**
     * JvmOverloads gives Java callers a version without current. The default of -1 means the
     * "updatecurrentkey" extra is left out.
     */
    @JvmOverloads
    fun updatePlayers(context: Context, current: Int = -1) {
        try {
            val updateIntent = Intent(context, AudioExoPlayerService::class.java)
            updateIntent.action = Action.UPDATE_PLAYER
            if (current != -1) {
                updateIntent.putExtra("updatecurrentkey", current)
            }

            context.startService(updateIntent)
        } catch (e: IllegalStateException) {
            Log.d(
                "AudioManagerRM",
                "updatePlayers: Not allowed to start service Intent"
            )
        }
    }


    /**
     * The constructor is private, and this eager instance is the only one; the field and
     * getInstance() return the same object.
     */
    companion object {
        @JvmField
        val instance = AudioManagerRM()

        fun getInstance(): AudioManagerRM {
            return instance
        }

        @JvmStatic
        fun audioTypeFromUrl(url: String?): AudioType {
            return if (url != null && url.lowercase(Locale.getDefault()).contains("http")) {
                if (url.lowercase(Locale.getDefault()).contains(".m3u8"))
                    AudioType.DIRECTO
                else
                    AudioType.STREAM
            } else
                AudioType.LOCAL

        }

        /**
         * Check if an Internet connection is available
         * @param context - the application context
         * @return true if network is connect or connecting
         */
        @JvmStatic
        fun isConnectOrConnecting(context: Context?): Boolean {
            val connectivityManager =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: Network =
                connectivityManager.activeNetwork ?: return false

            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

            // Only a transport type is checked, not whether the network has working internet; a
            // network whose only transports are other kinds, such as VPN, gives false.
            return when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                else -> false
            }
        }


    }

    /**
     * muestra una alarma en el player
     */

    fun alarmAction(context: Context, url: String?, title: String?) {
        // A null URL is sent as an empty string, while a null title is passed through unchanged.
        val alarmIntent = Intent(context, AudioExoPlayerService::class.java)
        alarmIntent.action = Action.ALARM_ACTION
        alarmIntent.putExtra(context.getString(R.string.player_url), url ?: "")
        alarmIntent.putExtra(context.getString(R.string.player_title), title)
        context.startService(alarmIntent)
    }

    /**
     * Returns the instance so calls can be chained.
     */
    fun setInterrupted(interrupted: Boolean): AudioManagerRM {
        this.isInterrupted = interrupted
        return this
    }

    override fun onReceive(context: Context, intent: Intent) {

    }
}
