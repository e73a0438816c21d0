/*
 * Runs a media browser service that offers a remotely loaded catalogue of live streams and podcast
 * episodes to media clients, and plays the chosen item on a local ExoPlayer or, while a cast
 * session is available, on a CastPlayer. onCreate builds the media session, the notification
 * manager and a JSON-backed source whose load runs on a main-thread coroutine. Browse, search and
 * prepare requests wait on the source's whenReady before they read it. Prepare requests go through
 * the playback preparer into preparePlaylist, which fills currentPlaylistItems and the active
 * player. The player listener then keeps currentMediaItemIndex in step, saves the recent item and
 * sends page-view and audio start and complete analytics. Browsing, playback and analytics share
 * fields such as lastParent and lastProgram, so the pages a client opens change how later playback
 * is reported.
 */
package com.ue.projects.radiomarca.media

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.utils.MediaConstants

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.framework.CastContext
import com.ue.projects.radiomarca.media.extensions.toMediaItem
import com.ue.projects.radiomarca.media.extensions.toUri
import com.ue.projects.radiomarca.media.library.BrowseTree
import com.ue.projects.radiomarca.media.library.JsonSource
import com.ue.projects.radiomarca.media.library.MusicSource

import java.net.URLDecoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps one active Player in currentPlayer, attached to the media session through the connector.
 * Every prepare, skip and player event reads or updates the playlist and analytics fields below,
 * on the main thread.
 */
@Suppress("DEPRECATION")
open class MusicService : MediaBrowserServiceCompat() {

    /**
     * A SupervisorJob keeps a failing child, such as the catalogue load or a storage save, from
     * cancelling its siblings. onDestroy cancels it, which also drops any load or save still
     * running.
     */
    private val serviceJob = SupervisorJob()
    /**
     * The Main dispatcher runs these coroutines on the same thread as the player and session
     * callbacks, so they can touch the service fields without locking.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    /**
     * Assigned in onCreate. Reading it before then throws UninitializedPropertyAccessException, as
     * with the other lateinit fields.
     */
    protected lateinit var mediaSession: MediaSessionCompat
    /**
     * Routes session commands to whichever player switchToPlayer last attached.
     */
    protected lateinit var mediaSessionConnector: MediaSessionConnector
    /**
     * Posts and hides the playback notification, and calls back into PlayerNotificationListener
     * when the foreground state has to change.
     */
    private lateinit var notificationManager: RadioMarcaNotificationManager

    /**
     * Assigned in onCreate. Every later read goes through whenReady, except the browseTree reads
     * that onGetRoot and onLoadChildren make directly.
     */
    private lateinit var mediaSource: MusicSource
    /**
     * Lazy because mediaSource is only assigned in onCreate. The first access must come after
     * that. A tree read before the source has loaded is made again once it has (see onCreate).
     */
    private var browseTreeLazy = lazy { BrowseTree(applicationContext, mediaSource) }
    /**
     * The getter reads browseTreeLazy on every access, so the new Lazy that onCreate installs when
     * the source becomes ready takes effect on the next read.
     */
    private val browseTree: BrowseTree get() = browseTreeLazy.value

    /**
     * Program catalogue with podcast episodes. It is passed to JsonSource as the second argument.
     */
    private val remoteJsonSource: Uri =
        Uri.parse("https://static.example/radio/programs-with-podcast.json")

    /**
     * Live station list. It is passed to JsonSource as the first argument.
     */
    private val remoteLivesJsonSource: Uri =
        Uri.parse("https://cdn.example/radio/stations-android-v2.json")

    /**
     * Set once startForeground has been called, so each ongoing notification promotes the service
     * only once. It is cleared when the notification is cancelled and when playback is paused.
     */
    private var isForegroundService = false
    /**
     * Built in onCreate from the allowed-callers XML. onGetRoot consults it for every client.
     */
    private lateinit var packageValidator: PackageValidator

    /**
     * Media id of the program last opened under "__ALBUMS__", or the program restored from
     * storage. Empty means no program is known, and reporting then falls back to section/title
     * keys.
     */
    private var lastProgram = ""
    /**
     * Snapshot of lastProgram taken at STATE_READY. saveRecentSongToStorage persists this value,
     * not lastProgram itself.
     */
    private var lastProgramPlayed = ""
    /**
     * Either "__LIVE__" or "__ALBUMS__" once any genre has been seen, and empty before that. It is
     * chosen from the genre of the browsed or playing item.
     */
    private var lastParent = ""
    /**
     * Key of the last page view sent. A repeat of the same key is not reported, so opening
     * "__LIVE__" twice in a row sends one page view.
     */
    private var lastEventSent: String? = null
    private lateinit var storage: PersistentStorage

    /**
     * The list last given to preparePlaylist. Its indices match the player's media item indices
     * because the player was filled from this same list.
     */
    private var currentPlaylistItems: List<MediaMetadataCompat> = emptyList()
    /**
     * Reset to 0 by preparePlaylist. onEvents then clamps it into 0 until size-1 from the player's
     * own index.
     */
    private var currentMediaItemIndex: Int = 0

    /**
     * This field and the next three describe the item for which audio_view was last sent. onEvents
     * uses them to send audio_complete for that item once a different URL starts, and STATE_ENDED
     * clears them.
     */
    private var lastMediaItemUrl: String? = null
    private var lastMediaItemTitle: String? = null
    private var lastMediaItemCategory: String? = null
    private var lastMediaItemSection: String? = null
    /**
     * Pipe-joined subsection built when audio_view is sent, and reused for the matching
     * audio_complete.
     */
    private var lastSubsection = ""
    /**
     * Duration of the item as read when it started. The value -1 means none has been recorded. Any
     * value that is not positive, including the player's unknown-duration constant, skips the
     * percent calculation.
     */
    private var lastMediaDuration = -1L
    /**
     * Playback position captured before a skip or a playlist replacement. It feeds the
     * completed-percent figure and is reset to 0 after each report.
     */
    private var lastMediaPosition = 0L

    //region Player
    private val mRadioMarcaAudioAttributes = AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA)
        .build()

    /**
     * A single listener is added to both players, so the same notification and analytics logic
     * runs whichever one is playing.
     */
    private val playerListener = PlayerEventListener()

    /**
     * Built on first access. setHandleAudioBecomingNoisy makes it pause when audio output becomes
     * noisy, for example when headphones are unplugged.
     */
    private val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            setAudioAttributes(mRadioMarcaAudioAttributes, true)
            setHandleAudioBecomingNoisy(true)
            addListener(playerListener)
        }
    }

    /**
     * Null when the Cast framework cannot supply a context, so every use must handle null.
     */
    private val castPlayer: CastPlayer? by lazy {
        try {
            val castContext = CastContext.getSharedInstance(this)
            CastPlayer(castContext, CastMediaItemConverter()).apply {
                // Session availability callbacks drive the switch between the local and the cast
                // player.
                setSessionAvailabilityListener(RadioMarcaCastSessionAvailabilityListener())
                addListener(playerListener)
            }
        } catch (e: Exception) {
            // We wouldn't normally catch the generic `Exception` however
            // calling `CastContext.getSharedInstance` can throw various exceptions, all of which
            // indicate that Cast is unavailable.
            Log.i(
                "MusicService",
                "Cast is not available on this device. " +
                        "Exception thrown when attempting to obtain CastContext. " + e.message
            )
            // Lazy caches this null, so obtaining the CastContext is not tried again for the life
            // of the service.
            null
        }
    }

    private lateinit var currentPlayer: Player
    //endregion

    override fun onCreate() {
        // The superclass setup runs before the session and token are created.
        super.onCreate()

        // Build a PendingIntent that can be used to launch the UI.
        val sessionActivityPendingIntent =
            packageManager?.getLaunchIntentForPackage(packageName)?.let { sessionIntent ->
                PendingIntent.getActivity(this, 0, sessionIntent, PendingIntent.FLAG_IMMUTABLE)
            }

        // Create a new MediaSession.
        mediaSession = MediaSessionCompat(this, "MusicService")
            .apply {
                // Tapping the session, for example from the notification, opens the app's launch
                // activity when the package has one.
                setSessionActivity(sessionActivityPendingIntent)
                // An active session is reachable by media buttons and by controllers.
                isActive = true
            }

        // Publishing the token lets connected browsers build media controllers for this session.
        sessionToken = mediaSession.sessionToken

        // The listener given here promotes and demotes the service as the notification is posted
        // or cancelled.
        notificationManager = RadioMarcaNotificationManager(this, mediaSession.sessionToken, PlayerNotificationListener())

        mediaSource = JsonSource(this.remoteLivesJsonSource, this.remoteJsonSource)
        // Runs before the callers waiting in whenReady, so they read the loaded catalogue.
        mediaSource.whenReady { browseTreeLazy = lazy { BrowseTree(applicationContext, mediaSource) } }
        // onCreate does not wait for the load. Requests that arrive before it finishes are
        // deferred through whenReady.
        serviceScope.launch {
            mediaSource.load(applicationContext)
        }

        // The connector must exist before switchToPlayer runs, because switchToPlayer calls
        // setPlayer on it.
        mediaSessionConnector = MediaSessionConnector(mediaSession)
        val playbackPreparer = RadioMarcaPlaybackPreparer()
        mediaSessionConnector.setPlaybackPreparer(playbackPreparer)
        // The navigator supplies the queue descriptions and records the position before a skip.
        mediaSessionConnector.setQueueNavigator(RadioMarcaQueueNavigator(mediaSession))

        // Example: with Cast available but no session connected, takeIf yields null and the local
        // ExoPlayer is used.
        currentPlayer = castPlayer?.takeIf { it.isCastSessionAvailable } ?: exoPlayer
        // A null previous player skips the playlist transfer and only attaches the new player.
        switchToPlayer(null, currentPlayer)
        // Shows the notification for the chosen player straight away.
        notificationManager.showNotificationForPlayer(currentPlayer)

        // The caller check in onGetRoot depends on this. onGetRoot is a framework callback that
        // only arrives after onCreate.
        packageValidator = PackageValidator(this, R.xml.allowed_media_browser_callers)

        // init storage
        storage = PersistentStorage.getInstance(applicationContext)
    }

    /**
     * Kotlin infix calls bind tighter than equality, so this reads as (supportedPrepareActions and
     * action) != 0L. Example: checking ACTION_PLAY_FROM_SEARCH against the preparer's mask, which
     * includes that bit, gives true.
     */
    private fun canDispatchToPlaybackPreparer(
        playbackPreparer: MediaSessionConnector.PlaybackPreparer?,
        action: Long
    ) = playbackPreparer != null && playbackPreparer.supportedPrepareActions and action != 0L

    /**
     * Saves first. The position is read before stop and clearMediaItems below reset the player.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        saveRecentSongToStorage()
        super.onTaskRemoved(rootIntent)

        val description = currentPlaylistItems.getOrNull(currentMediaItemIndex)?.description
        val position = currentPlayer.currentPosition

        // Stopping and then clearing empties the player. currentPlaylistItems keeps its value.
        currentPlayer.stop()

        currentPlayer.clearMediaItems()
    }

    /**
     * The session is deactivated before it is released, so controllers stop sending commands to
     * it.
     */
    override fun onDestroy() {
        mediaSession.run {
            isActive = false
            release()
        }

        // Cancel coroutines when the service is going away.
        serviceJob.cancel()

        // Free ExoPlayer resources.
        exoPlayer.removeListener(playerListener)
        // Releases the local player's resources after its listener has been removed.
        exoPlayer.release()
    }

    /**
     * Known callers get the browsable (or recent) root; any other caller gets an empty root.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot {

        // Logs each connection request with its caller and hints.
        Log.d("MusicService", "onGetRoot: $clientPackageName $clientUid $rootHints")

        // To ensure you are not allowing any arbitrary app to browse your app's contents, you
        // need to check the origin:
        val isKnownCaller = packageValidator.isKnownCaller(clientPackageName, clientUid)
        // Root extras tell the client whether search is supported, and to show browsable items as
        // a grid and playable items as a list.
        val rootExtras = Bundle().apply {
            // Search is advertised for known callers, and for unknown callers only when the browse
            // tree allows it. Reading browseTree here can build the tree before the catalogue has
            // loaded.
            putBoolean(
                MediaConstants.BROWSER_SERVICE_EXTRAS_KEY_SEARCH_SUPPORTED,
                isKnownCaller || browseTree.searchableByUnknownCaller
            )
            // Content styles are declared as supported, so the style keys below are honoured.
            putBoolean(
                "android.media.browse.CONTENT_STYLE_SUPPORTED",
                true
            )
            putInt(
                MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_BROWSABLE,
                MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_GRID_ITEM
            )
            putInt(
                MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_PLAYABLE,
                MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM
            )
        }
        // A known caller that sets EXTRA_RECENT in its hints gets "__RECENT__", which
        // onLoadChildren serves from storage. Other known callers get "/".
        return if (isKnownCaller) {
            BrowserRoot(
                if (rootHints?.getBoolean(BrowserRoot.EXTRA_RECENT) == true)
                    "__RECENT__" else "/",
                rootExtras
            )
        } else {
            // Unknown callers get "@empty@". onLoadChildren passes that id to the browse tree like
            // any other parent.
            BrowserRoot("@empty@", rootExtras)
        }
    }

    /**
     * Sends the children of [parentMediaId] and reports the page view for it.
     */
    override fun onLoadChildren(parentMediaId: String, result: Result<List<MediaItem>>) {
        // Logs the readable name of the requested parent.
        Log.d("MusicService", "onLoadChildren: ${getParentName(parentMediaId)}")

        // Analytics sit inside try, so any failure there still lets the children be sent below.
        try {
            //region Send PageView
            if (parentMediaId.isNotEmpty() && parentMediaId != "/") {
                // The two top-level tabs report their label, for example "__LIVE__" becomes
                // "Directos".
                if (parentMediaId == "__LIVE__" || parentMediaId == "__ALBUMS__") {

                    val keyTarget = getParentName(parentMediaId)

                    // Skips the report when the same tab was the last page view.
                    if (lastEventSent != keyTarget) {
                        val oAnalyticInterface = com.ue.projects.radiomarca.common.UEAutoManager.getInstance().analyticInterface
                        // Sends the label as the only path element and its lowercased form as the
                        // type, for example ["Programas"] with "programas".
                        oAnalyticInterface?.sendAnalyticPageView(arrayOf(keyTarget), getParentName(parentMediaId).lowercase(), null)
                        // Opening a tab forgets the program chosen before, so later playback is
                        // not reported under it.
                        lastParent = parentMediaId
                        lastProgram = ""
                        lastEventSent = keyTarget

                        Log.d("MusicService", "---- PageView: $keyTarget")
                    }
                } else {
                    // Any other id is taken as a program page. The genre of its first child
                    // decides the section: "live" gives "__LIVE__", and anything else, including a
                    // null genre, gives "__ALBUMS__". An empty child list makes get(0) throw, and
                    // the catch below absorbs it.
                    val mediaItems = browseTree[parentMediaId]
                    val oGenre = mediaItems?.get(0)?.getString(MediaMetadataCompat.METADATA_KEY_GENRE)

                    lastParent = if (oGenre == "live") "__LIVE__" else "__ALBUMS__"

                    // Example: the id "Mi%20Programa" under the podcast section gives the key
                    // "Programas/Mi Programa".
                    val keyTarget = "${getParentName(lastParent)}/${getParentName(parentMediaId)}"

                    if (lastEventSent != keyTarget) {
                        // Remembered only when the key is new. Later playback uses it to build
                        // program-level keys and saved state.
                        lastProgram = parentMediaId

                        val oAnalyticInterface = com.ue.projects.radiomarca.common.UEAutoManager.getInstance().analyticInterface
                        // Spaces are removed from the path elements, for example
                        // ["Programas","MiPrograma"] with the type "programa".
                        oAnalyticInterface?.sendAnalyticPageView(arrayOf(getParentName(lastParent).replace(" ", ""), getParentName(parentMediaId).replace(" ", "")), getContentType(lastParent), null)

                        lastEventSent = keyTarget

                        Log.d("MusicService", "---- PageView: $keyTarget")
                    }
                }
            }
            //endregion
        } catch (e: Exception) { e.printStackTrace() }

        // The recent root is served from storage without waiting for the catalogue. It holds a
        // single item, or a null result when nothing has been saved.
        if(parentMediaId == "__RECENT__") {
            val recentSong = storage.loadRecentSong()
            result.sendResult(recentSong?.let { listOf(it) })
        } else {
            //  Check if the MusicSource is ready.  If not, defer the result and send the results when the MusicSource is ready.
            val resultsSent = mediaSource.whenReady { successfullyInitialized ->
                if (successfullyInitialized) {
                    // Each child keeps its description, and its flags come from a custom metadata
                    // long narrowed to Int. An unknown parent sends null.
                    val children = browseTree[parentMediaId]?.map {
                        MediaItem(it.description,
                            it.getLong(
                                "com.ue.projects.radiomarca.media.METADATA_KEY_RM_FLAGS"
                            ).toInt()
                        )
                    }
                    result.sendResult(children)
                } else {
                    // Clients learn of the failed catalogue load through a session event, and the
                    // result is sent as null.
                    mediaSession.sendSessionEvent("com.ue.projects.radiomarca.media.session.NETWORK_FAILURE", null)
                    result.sendResult(null)
                }
            }

            if (!resultsSent) {
                // Detaching before onLoadChildren returns lets sendResult be called later from the
                // whenReady callback.
                result.detach()
            }
        }
    }

    /**
     * Maps the two tab ids to Spanish labels and URL-decodes every other id. Null becomes "ROOT",
     * and "Mi+Programa" decodes to "Mi Programa". A malformed percent escape makes decode throw.
     */
    private fun getParentName(parentMediaId: String?): String {
        var parentName = parentMediaId
        if(parentMediaId == "__ALBUMS__") parentName = "Programas"
        else if(parentMediaId == "__LIVE__") parentName = "Directos"
        return URLDecoder.decode( parentName ?: "ROOT" )
    }

    /**
     * Returns "programa" or "directo" for the two tab ids, and null for any other id, including a
     * program id.
     */
    private fun getContentType(parentMediaId: String?): String? {
        var nameType: String? = null
        if(parentMediaId == "__ALBUMS__") nameType = "programa"
        else if(parentMediaId == "__LIVE__") nameType = "directo"
        return nameType
    }

    /**
     * Searches the media source once it is ready and sends the matching items.
     */
    override fun onSearch(
        query: String,
        extras: Bundle?,
        result: Result<List<MediaItem>>
    ) {
        // Same deferral pattern as onLoadChildren. Results are sent only once the source reports
        // success.
        val resultsSent = mediaSource.whenReady { successfullyInitialized ->
            if (successfullyInitialized) {
                // Null extras become an empty Bundle before the source's search is called.
                val bundle = extras ?: Bundle.EMPTY
                val searchResults = mediaSource.search(query, bundle)
                    .map {
                    MediaItem(it.description,
                        it.getLong(
                            "com.ue.projects.radiomarca.media.METADATA_KEY_RM_FLAGS"
                        ).toInt()
                    )
                }
                result.sendResult(searchResults)
            }
        }

        if (!resultsSent) {
            result.detach()
        }
    }

    /**
     * Load the supplied list of songs and the song to play into the current player.
     */
    private fun preparePlaylist(
        metadataList: List<MediaMetadataCompat>,
        itemToPlay: MediaMetadataCompat?,
        playWhenReady: Boolean,
        playbackStartPositionMs: Long
    ) {
        // Remember how far the current item got before it is replaced.
        if(lastMediaDuration > 0) {
            lastMediaPosition = currentPlayer.currentPosition
        }

        // Callers pass an item taken from metadataList, so indexOf finds it. A null item starts at
        // index 0.
        val initialWindowIndex = if (itemToPlay == null) 0 else metadataList.indexOf(itemToPlay)

        // Starts at 0 even when playback begins at another index. onEvents recomputes it from the
        // player's index on transitions.
        currentMediaItemIndex = 0
        currentPlaylistItems = metadataList
        // Set before prepare, so playback starts by itself once ready when requested.
        currentPlayer.playWhenReady = playWhenReady

        // Stops whatever was playing before the new items replace it.
        currentPlayer.stop()

        // Add the media items to the player and prepare them.
        try {
            // C.TIME_UNSET as the start position means the item's default position.
            currentPlayer.setMediaItems(metadataList.map { it.toMediaItem() }, initialWindowIndex, playbackStartPositionMs)
            currentPlayer.prepare()

        } catch (exoPlaybackException: ExoPlaybackException) {
            // Errors thrown here are only logged. Errors during playback reach onPlayerError
            // instead.
            exoPlaybackException.printStackTrace()
        }
    }

    /**
     * Listen for notification events.
     */
    private inner class PlayerNotificationListener : PlayerNotificationManager.NotificationListener {
        /**
         * An ongoing notification makes this a started service and then a foreground service, so
         * playback outlives client unbinding.
         */
        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
            if (ongoing && !isForegroundService) {
                ContextCompat.startForegroundService(
                    applicationContext,
                    Intent(applicationContext, this@MusicService.javaClass)
                )

                // On Android 14 and later the media-playback foreground type is passed explicitly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                } else {
                    startForeground(notificationId, notification)
                }
                // Later ongoing notifications are ignored until this flag is cleared.
                isForegroundService = true
            }
        }

        /**
         * When the notification goes away, the service leaves the foreground, removes the
         * notification and stops itself.
         */
        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            isForegroundService = false
            stopSelf()
        }
    }

    /**
     * Class to provide callbacks from the media session to the ExoPlayer instance.
     */
    private inner class RadioMarcaPlaybackPreparer : MediaSessionConnector.PlaybackPreparer {

        /**
         * Restores the last saved item through onPrepareFromMediaId. It also restores its program,
         * so a restored podcast is reported at program level. Nothing happens when no item was
         * saved.
         */
        override fun onPrepare(playWhenReady: Boolean) {
            storage.loadRecentSong()?.let { recentSong ->

                lastProgram = storage.getRecentSongProgram()

                onPrepareFromMediaId(
                    recentSong.mediaId!!,
                    playWhenReady,
                    recentSong.description.extras
                )
            }
        }

        /**
         * Looks the id up across the whole catalogue once loaded. An unknown id is only logged,
         * and the player is left unchanged.
         */
        override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
            mediaSource.whenReady {
                val itemToPlay: MediaMetadataCompat? = mediaSource.find { item ->
                    item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId
                }
                if (itemToPlay == null) {
                    Log.w("MusicService", "Content not found: MediaID=$mediaId")
                } else {
                    // A start position in the extras resumes there, otherwise the item starts at
                    // its default position.
                    val playbackStartPositionMs =
                        extras?.getLong(
                            MEDIA_DESCRIPTION_EXTRAS_START_PLAYBACK_POSITION_MS,
                            C.TIME_UNSET
                        )
                            ?: C.TIME_UNSET

                    // The queue is every catalogue item of the same album, ordered by track
                    // number.
                    preparePlaylist(
                        buildPlaylist(itemToPlay),
                        itemToPlay,
                        playWhenReady,
                        playbackStartPositionMs
                    )
                }
            }
        }

        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
            // An empty query falls back to the national station; the trailing
            // station name is stripped from the query.
            val queryClean = if(query.isEmpty()) {
                "Radio Marca Nacional"
            } else {
                if(query.endsWith(" en Radio Marca")) {
                    query.replace(" en Radio Marca", "")
                } else {
                    query
                }
            }

            // Logs the cleaned query together with the extras rendered as JSON.
            Log.d("MusicService", "onPlayFromSearch: $queryClean ${convertBundleToJson(extras).toString()}")

            // Every search match becomes the queue and the first match plays. An empty result
            // leaves the player unchanged.
            mediaSource.whenReady {
                val metadataList = mediaSource.search(queryClean, extras ?: Bundle.EMPTY)
                Log.d("MusicService", "onPrepareFromSearch result: ${metadataList.size}")
                if (metadataList.isNotEmpty()) {
                    preparePlaylist(
                        metadataList,
                        metadataList[0],
                        playWhenReady,
                        C.TIME_UNSET)
                }
            }
        }

        /**
         * URI requests are ignored, and no URI action is listed in the supported mask below.
         */
        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {}

        /**
         * Returning false tells the connector that no custom command was handled.
         */
        override fun onCommand(
            player: Player,
            command: String,
            extras: Bundle?,
            cb: ResultReceiver?
        ) = false

        /**
         * Builds a playlist based on a [MediaMetadataCompat].
         *
         * All music in the same album is considered a "playlist".
         */
        private fun buildPlaylist(item: MediaMetadataCompat): List<MediaMetadataCompat> =
                mediaSource.filter { it.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) == item.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) }
                        .sortedBy { it.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER) }

        /**
         * These bits decide which session requests the connector forwards here. For play-from
         * variants, the connector calls the matching prepare method with playWhenReady set to
         * true.
         */
        override fun getSupportedPrepareActions(): Long =
            PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                PlaybackStateCompat.ACTION_PLAY_PAUSE or
                PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_PAUSE
    }

    /**
     * Listen for events from ExoPlayer.
     */
    private inner class PlayerEventListener : Player.Listener {
        /**
         * Buffering and ready keep the notification shown. Any other state, meaning idle or ended,
         * hides it.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

            var category = ""

            when (playbackState) {
                Player.STATE_BUFFERING,
                Player.STATE_READY -> {
                    notificationManager.showNotificationForPlayer(currentPlayer)
                    if (playbackState == Player.STATE_READY) {

                        // When the player is ready, persist the current item and send the page view.

                        if (currentPlaylistItems.size <= currentMediaItemIndex) {
                            // An index left past the end of a shorter list falls back to the first
                            // item.
                            currentMediaItemIndex = 0
                        }

                        // An empty playlist skips saving and reporting.
                        if(currentPlaylistItems.size > currentMediaItemIndex) {
                            val item = currentPlaylistItems[currentMediaItemIndex]

                            // Only "live" and "podcast" change the section. Any other genre keeps
                            // the previous one.
                            val oGenre = item.getString(MediaMetadataCompat.METADATA_KEY_GENRE)
                            if (oGenre == "live")
                                lastParent = "__LIVE__"
                            else if (oGenre == "podcast")
                                lastParent = "__ALBUMS__"

                            // A podcast started without browsing a program, for example restored
                            // at startup, takes its program from storage.
                            if(lastParent == "__ALBUMS__" && lastProgram.isEmpty()) {
                                lastProgram = storage.getRecentSongProgram()
                                lastProgramPlayed = lastProgram
                            } else {
                                lastProgramPlayed = lastProgram
                            }

                            // Saved after lastProgramPlayed is set, so the stored program matches
                            // this item.
                            saveRecentSongToStorage()

                            //region Send PageView
                            try {
                                // The report title is the album plus the display title, with
                                // newlines turned into spaces. An album "Show" and a title "Ep
                                // 1\nB" give "Show Ep 1 B".
                                val album = if (item.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) != null)
                                    item.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) + " " else ""

                                val title = album + "${item.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)}".replace("\n", " ")
                                // Converted to a Uri and back, which normalises the stored media
                                // URI string.
                                val url = item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri().toString()

                                category = getContentType(lastParent) ?: ""
                                val section = getParentName(lastParent)

                                lastMediaItemTitle = title
                                lastMediaItemUrl = url
                                lastMediaItemCategory = category
                                lastMediaItemSection = section

                                // Duration at this point feeds the percent that audio_complete
                                // reports later.
                                lastMediaDuration = currentPlayer.duration

                                val date = item.getString(MediaMetadataCompat.METADATA_KEY_DATE)?.replace("\n", " ")
                                val hour = item.getString(MediaMetadataCompat.METADATA_KEY_HOUR)?.replace("\n", " ")

                                val position = currentPlayer.currentPosition

                                Log.d("MusicService", "onPlayerStateChanged: STATE_READY playing: ${playWhenReady} position: ${position} lastParent: ${lastParent} - lastProgram: ${lastProgram} Media: ${title}")

                                // A podcast with a known program gets a section/program/date/hour
                                // key. Every other item gets section/title.
                                val keyTarget = if(lastProgram.isNotEmpty() && lastParent == "__ALBUMS__") {
                                    "${getParentName(lastParent)}/${getParentName(lastProgram)}/${date}/${hour}"
                                } else {
                                    "${getParentName(lastParent)}/${title}"
                                }

                                // Readiness after a pause or a seek does not repeat the page view
                                // for the same item.
                                if(lastEventSent != keyTarget) {
                                    lastEventSent = keyTarget

                                    val metrics: Array<String?>
                                    if(lastProgram.isNotEmpty() && lastParent == "__ALBUMS__") {
                                        metrics = arrayOf(getParentName(lastParent).replace(" ", ""), getParentName(lastProgram).replace(" ", ""), date, hour)
                                    } else {
                                        // Non-program reports lowercase the section and strip
                                        // spaces from the title.
                                        metrics = arrayOf(getParentName(lastParent).lowercase(), title.replace(" ", ""))
                                    }

                                    val oAnalyticInterface = com.ue.projects.radiomarca.common.UEAutoManager.getInstance().analyticInterface
                                    oAnalyticInterface?.sendAnalyticPageView(metrics, category, null)

                                    Log.d("MusicService", "---- PageView: $keyTarget")
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            //endregion
                        }

                        if (!playWhenReady) {
                            // If playback is paused we remove the foreground state which allows the
                            // notification to be dismissed. An alternative would be to provide a
                            // "close" button in the notification which stops playback and clears
                            // the notification.
                            stopForeground(false)
                            // Cleared so the next ongoing notification promotes the service again.
                            isForegroundService = false
                        }
                    }
                }
                else -> {
                    // Leaving the playing states removes the notification.
                    notificationManager.hideNotification()

                    // The bounds check guards an empty playlist or a stale index.
                    if (currentMediaItemIndex < currentPlaylistItems.size) {
                        val item = currentPlaylistItems[currentMediaItemIndex]

                        val oGenre = item.getString(MediaMetadataCompat.METADATA_KEY_GENRE)
                        if (oGenre == "live")
                            lastParent = "__LIVE__"
                        else if (oGenre == "podcast")
                            lastParent = "__ALBUMS__"

                        // Report the completed audio when playback has ended
                        if (playbackState == Player.STATE_ENDED) {
                            try {
                                val album = if (item.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) != null)
                                    item.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) + " " else ""

                                val title = album + "${item.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)}".replace("\n", " ")
                                val date = item.getString(MediaMetadataCompat.METADATA_KEY_DATE)?.replace("\n", " ")
                                val hour = item.getString(MediaMetadataCompat.METADATA_KEY_HOUR)?.replace("\n", " ")

                                // Unlike the page view, the completion metrics are lowercased for
                                // both shapes.
                                val metrics = if (lastProgram.isNotEmpty() && lastParent == "__ALBUMS__") {
                                    arrayOf(
                                        getParentName(lastParent).lowercase(),
                                        getParentName(lastProgram).replace(" ", "")
                                            .lowercase(),
                                        date, hour
                                    )
                                } else {
                                    arrayOf(
                                        getParentName(lastParent).lowercase(),
                                        title.replace(" ", "").lowercase()
                                    )
                                }

                                // Joins the metrics from index 1 with "|". For
                                // ["programas","miprograma",D,H] this gives "miprograma|D|H", and
                                // a two-element array gives just its title.
                                var subsection = ""
                                subsection += if (metrics.size > 1) metrics[1] else ""
                                subsection += if (metrics.size > 2) {
                                    val labelDate = metrics[2]
                                    "|$labelDate"
                                } else {
                                    ""
                                }

                                subsection += if (metrics.size > 3) {
                                    val hourDate = metrics[3]
                                    "|$hourDate"
                                } else {
                                    ""
                                }

                                subsection += if (metrics.size > 4) {
                                    val dataMetric4 = metrics[4]
                                    "|$dataMetric4"
                                } else {
                                    ""
                                }

                                subsection += if (metrics.size > 5) {
                                    val dataMetric5 = metrics[5]
                                    "|$dataMetric5"
                                } else {
                                    ""
                                }

                                // Live audio sends no percent. Otherwise the percent is the
                                // ceiling of position*100/duration, so 30000 of 120000 gives "25".
                                // With no recorded position it is "100".
                                var percent: String? = null
                                if (lastParent != "__LIVE__") {
                                    percent =
                                        if (lastMediaDuration > 0 && lastMediaPosition > 0)
                                            kotlin.math.ceil(
                                                lastMediaPosition.toFloat() * 100 / lastMediaDuration
                                            ).toString().split(".")[0]
                                        else
                                            "100"
                                }

                                val oAnalyticInterface = com.ue.projects.radiomarca.common.UEAutoManager.getInstance().analyticInterface
                                oAnalyticInterface?.trackAudio(
                                    METADATA_EVENT_AUDIO_END,
                                    item.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)
                                        ?.replace("\n", " ")?.lowercase() ?: "",
                                    getContentType(lastParent) ?: "",
                                    item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
                                        .toUri()
                                        .toString(),
                                    getParentName(lastParent).lowercase(), subsection, percent
                                )

                                // Cleared so onEvents does not send a second audio_complete for
                                // the item that just ended.
                                lastMediaItemUrl = null
                                lastMediaItemTitle = null
                                lastMediaItemCategory = null
                                lastMediaItemSection = null
                                lastSubsection = ""

                                // The next item starts with no recorded position or duration.
                                lastMediaPosition = 0
                                lastMediaDuration = -1
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

        /**
         * A transition, discontinuity or play/pause change can mean a new item, so the index and
         * the start and complete analytics are re-evaluated.
         */
        override fun onEvents(player: Player, events: Player.Events) {
            if (events.contains(Player.EVENT_POSITION_DISCONTINUITY)
                || events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)
                || events.contains(Player.EVENT_PLAY_WHEN_READY_CHANGED)) {
                // The player's index is clamped to the list, so a player index of 5 with three
                // items gives 2.
                val hasItems = currentPlaylistItems.isNotEmpty()
                currentMediaItemIndex = if (hasItems) {
                    Util.constrainValue(player.currentMediaItemIndex, 0, currentPlaylistItems.size - 1)
                } else 0
                if (currentPlaylistItems.isNotEmpty()) {
                    val item = currentPlaylistItems[currentMediaItemIndex]

                    val oGenre = item.getString(MediaMetadataCompat.METADATA_KEY_GENRE)
                    if (oGenre == "live")
                        lastParent = "__LIVE__"
                    else if (oGenre == "podcast")
                        lastParent = "__ALBUMS__"

                    val album = if (item.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) != null)
                        item.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) + " " else ""

                    val title = album + "${item.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)}".replace("\n", " ")
                    val url = item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri().toString()
                    val contentType = getContentType(lastParent) ?: ""
                    val key = getParentName(lastParent)

                    // Only report when the playing item has changed
                    if(lastMediaItemUrl != url) {
                        // audio_complete
                        var percent: String? = null
                        // Percent for the previous item: 45000 of 60000 gives "75". A duration but
                        // no position gives "100", and no duration gives null.
                        if(lastMediaDuration > 0) {
                            percent = if(lastMediaPosition > 0)
                                kotlin.math.ceil(lastMediaPosition.toFloat() * 100 / lastMediaDuration).toString().split(".")[0]
                            else
                                "100"
                        }

                        // audio_complete is sent only when audio_view was sent for a previous
                        // item.
                        if(lastMediaItemTitle != null) {

                            val oAnalyticInterface = com.ue.projects.radiomarca.common.UEAutoManager.getInstance().analyticInterface
                            oAnalyticInterface?.trackAudio(METADATA_EVENT_AUDIO_END,
                                (lastMediaItemTitle?.lowercase() ?: ""),
                                lastMediaItemCategory ?: "",
                                lastMediaItemUrl ?: "",
                                (lastMediaItemSection ?: "").lowercase(),
                                lastSubsection,
                                percent)

                            // Position resets after the report. Duration is overwritten below for
                            // the new item.
                            lastMediaPosition = 0
                        }

                        val date = item.getString(MediaMetadataCompat.METADATA_KEY_DATE)?.replace("\n", " ")
                        val hour = item.getString(MediaMetadataCompat.METADATA_KEY_HOUR)?.replace("\n", " ")

                        val metrics: Array<String?>
                        // A podcast with a known program uses the program. A podcast without one
                        // uses its album. Live and other items use the title.
                        if(lastProgram.isNotEmpty() && lastParent == "__ALBUMS__") {
                            metrics = arrayOf(key.lowercase(), getParentName(lastProgram).replace(" ", "").lowercase(), date, hour)
                        } else if (lastParent == "__ALBUMS__") {
                            metrics = arrayOf(getParentName(lastParent).lowercase(), album.replace(" ", "").lowercase(), date, hour)
                        } else  {
                            metrics = arrayOf(getParentName(lastParent).lowercase(), title.replace(" ", "").lowercase())
                        }

                        // Built fresh for the new item and kept, so its later audio_complete
                        // carries the same subsection.
                        lastSubsection = ""
                        lastSubsection += if (metrics.size > 1) metrics[1] else ""
                        lastSubsection += if (metrics.size > 2) {
                            val labelDate = metrics[2]
                            "|$labelDate"
                        } else ""

                        lastSubsection += if (metrics.size > 3) {
                            val dataMetric3 = metrics[3]
                            "|$dataMetric3"
                        } else ""

                        lastSubsection += if (metrics.size > 4) {
                            val dataMetric4 = metrics[4]
                            "|$dataMetric4"
                        } else ""

                        lastSubsection += if (metrics.size > 5) {
                            val dataMetric5 = metrics[5]
                            "|$dataMetric5"
                        } else ""

                        val oAnalyticInterface = com.ue.projects.radiomarca.common.UEAutoManager.getInstance().analyticInterface
                        // audio_view carries no percent.
                        oAnalyticInterface?.trackAudio(METADATA_EVENT_AUDIO_START,
                                title.lowercase(),
                                getContentType(lastParent) ?: "",
                                item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri().toString(),
                                getParentName(lastParent).lowercase(),
                                lastSubsection, null)

                        // The duration may still be unknown this early. It is then not positive,
                        // and the percent is skipped later.
                        lastMediaDuration = currentPlayer.duration

                        // Storing the URL makes later events for the same item skip this block.
                        lastMediaItemTitle = title
                        lastMediaItemUrl = url
                        lastMediaItemCategory = contentType
                        lastMediaItemSection = key
                    }
                }
            }
        }

        /**
         * Each playback error shows a long toast. A bad HTTP status or a missing file gets the
         * not-found text, and any other code gets the generic text.
         */
        override fun onPlayerError(error: PlaybackException) {
            var errorMessage = R.string.generic_error
            Log.e("MusicService", "Player error: " + error.errorCodeName + " (" + error.errorCode + ")")
            if (error.errorCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS || error.errorCode == PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND) {
                errorMessage = R.string.error_media_not_found
            }
            Toast.makeText(
                applicationContext,
                errorMessage,
                Toast.LENGTH_LONG
            )
                .show()
        }
    }

    /**
     * Switches between the cast player and the local player as cast sessions
     * become available or unavailable.
     */
    private inner class RadioMarcaCastSessionAvailabilityListener : SessionAvailabilityListener {

        /**
         * The listener is only registered on the cast player, so castPlayer is non-null whenever
         * this runs.
         */
        override fun onCastSessionAvailable() {
            switchToPlayer(currentPlayer, castPlayer!!)
        }

        /**
         * When the cast session is lost, playback returns to the local player with the same queue
         * and position.
         */
        override fun onCastSessionUnavailable() {
            switchToPlayer(currentPlayer, exoPlayer)
        }

    }

    /**
     * [TimelineQueueNavigator] implementation that maps a window index to the respective
     * MediaDescription in the current playlist.
     */
    private inner class RadioMarcaQueueNavigator(
        mediaSession: MediaSessionCompat
    ) : TimelineQueueNavigator(mediaSession) {

        /**
         * An index past the current playlist gets an empty description instead of throwing.
         */
        override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
            return if (windowIndex < currentPlaylistItems.size) {
                currentPlaylistItems[windowIndex].description
            } else {
                MediaDescriptionCompat.Builder().build()
            }
        }

        /**
         * Records how far the current item got before the jump, so its audio_complete percent
         * reflects the part actually played.
         */
        override fun onSkipToQueueItem(player: Player, id: Long) {
            lastMediaPosition = currentPlayer.currentPosition
            lastMediaDuration = currentPlayer.duration
            super.onSkipToQueueItem(player, id)
        }

        /**
         * Same capture as onSkipToQueueItem, done before the base class moves to the next item.
         */
        override fun onSkipToNext(player: Player) {
            lastMediaPosition = currentPlayer.currentPosition
            lastMediaDuration = currentPlayer.duration
            super.onSkipToNext(player)
        }

    }

    /**
     * Swap control players
     */
    private fun switchToPlayer(previousPlayer: Player?, newPlayer: Player) {
        // Switching to the player already in use does nothing.
        if (previousPlayer == newPlayer) {
            return
        }
        // Set before preparePlaylist, because that method loads items into currentPlayer.
        currentPlayer = newPlayer
        if (previousPlayer != null) {
            val playbackState = previousPlayer.playbackState
            // With nothing queued, the new player is just emptied.
            if (currentPlaylistItems.isEmpty()) {
                currentPlayer.clearMediaItems()
                currentPlayer.stop()
            }
            else if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                // Moves the queue, the current index, playWhenReady and the previous player's
                // position onto the new player. An idle or ended previous player transfers
                // nothing.
                val previousMetadataList = currentPlaylistItems
                preparePlaylist(
                    previousMetadataList,
                    previousMetadataList[currentMediaItemIndex],
                    previousPlayer.playWhenReady,
                    previousPlayer.currentPosition
                )
            }
        }
        // The session follows the new player only after it has been loaded.
        mediaSessionConnector.setPlayer(newPlayer)
        // Try to stop entirely the previous player to release decoders, e.g. one for audio and one for video.
        previousPlayer?.stop()
        // The previous player is left stopped and empty.
        previousPlayer?.clearMediaItems()
    }

    /**
     * Save the current item's description, position and program to storage
     */
    private fun saveRecentSongToStorage() {
        // An empty playlist means nothing to save.
        if (currentPlaylistItems.isEmpty()) {
            return
        }

        val description = currentPlaylistItems[currentMediaItemIndex].description
        // The position is read now, before the coroutine runs, so a stop right after this call
        // does not change the saved value.
        val position = currentPlayer.currentPosition

        // The save runs on serviceScope and is dropped if the service job is cancelled first.
        serviceScope.launch {
            storage.saveRecentSong(
                description,
                position,
                lastProgramPlayed
            )
        }
    }

    /**
     * Builds a JSON view of the extras for logging. A value that JSONObject.put rejects, such as a
     * non-finite double, is skipped, and null extras give an empty object.
     */
    private fun convertBundleToJson(bundle: Bundle?): JSONObject {
        val json = JSONObject()
        if (bundle != null) {
            for (key in bundle.keySet()) {
                try {
                    json.put(key, bundle.get(key))
                } catch (e: JSONException) {
                }
            }
        }
        return json
    }
}

/**
 * Event name sent through trackAudio when a new item starts.
 */
private const val METADATA_EVENT_AUDIO_START = "audio_view"

/**
 * Event name sent through trackAudio when an item ends or is replaced.
 */
private const val METADATA_EVENT_AUDIO_END = "audio_complete"
