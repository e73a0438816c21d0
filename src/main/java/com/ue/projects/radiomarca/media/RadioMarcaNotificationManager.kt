/*
 * Builds the media service's playback notification with ExoPlayer's PlayerNotificationManager and
 * feeds it the session's texts and artwork. Texts come from a MediaControllerCompat on the session
 * token, read each time the notification is drawn. The artwork is cached by URI in
 * DescriptionAdapter and decoded in a coroutine on serviceScope. showNotificationForPlayer and
 * hideNotification attach and detach the player, which shows and removes the notification.
 */
package com.ue.projects.radiomarca.media

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Channel and notification ids passed to the builder; the id identifies this notification when it
 * is updated or removed.
 */
const val NOW_PLAYING_CHANNEL_ID = "com.ue.projects.radiomarca.media.NOW_PLAYING"
const val NOW_PLAYING_NOTIFICATION_ID = 0xb339

/**
 * The playback notification of the media service: texts and artwork of the session's current
 * item, shown while the player plays and removed when it stops.
 */
class RadioMarcaNotificationManager(
    private val context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener
) {

    /**
     * A SupervisorJob, so one failed artwork load does not cancel the others; children start on
     * the main thread.
     */
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)
    private val notificationManager: PlayerNotificationManager

    init {
        // Used only to read the session's current metadata and its session activity.
        val mediaController = MediaControllerCompat(context, sessionToken)

        notificationManager = PlayerNotificationManager.Builder(
            context,
            NOW_PLAYING_NOTIFICATION_ID,
            NOW_PLAYING_CHANNEL_ID
        )
            .setChannelNameResourceId(R.string.app_name)
            .setMediaDescriptionAdapter(DescriptionAdapter(mediaController))
            .setNotificationListener(notificationListener)
            .build()
        // Links the notification to the media session so its controls act on that session.
        notificationManager.setMediaSessionToken(sessionToken)
        notificationManager.setSmallIcon(R.drawable.ic_notificacion)
    }

    /**
     * With no player the manager removes the notification.
     */
    fun hideNotification() {
        notificationManager.setPlayer(null)
    }

    fun showNotificationForPlayer(player: Player) {
        notificationManager.setPlayer(player)
    }

    private inner class DescriptionAdapter(private val controller: MediaControllerCompat) :
        PlayerNotificationManager.MediaDescriptionAdapter {

        /**
         * The URI and bitmap of the last loaded artwork, reused while the item keeps the same URI.
         */
        var currentIconUri: Uri? = null
        var currentBitmap: Bitmap? = null

        /**
         * Tapping the notification opens the session's activity, or does nothing when the session
         * has none.
         */
        override fun createCurrentContentIntent(player: Player): PendingIntent? =
            controller.sessionActivity

        /**
         * An empty text when the session has no metadata or no subtitle.
         */
        override fun getCurrentContentText(player: Player) =
            controller.metadata?.description?.subtitle?.toString() ?: ""

        override fun getCurrentContentTitle(player: Player) =
            controller.metadata?.description?.title?.toString() ?: ""

        /**
         * The artwork is loaded off the main thread the first time an item shows; the notification
         * is updated through the callback when it arrives.
         */
        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback
        ): Bitmap? {
            val iconUri = controller.metadata?.description?.iconUri
            // A new URI, or nothing cached yet, starts a load and returns null for now; otherwise
            // the cached bitmap is returned at once.
            return if (currentIconUri != iconUri || currentBitmap == null) {
                currentIconUri = iconUri
                serviceScope.launch {
                    // With no URI the bitmap stays null and the callback is not called.
                    currentBitmap = iconUri?.let { resolveUriAsBitmap(it) }
                    // Runs on the main thread, so the notification is updated there.
                    currentBitmap?.let { callback.onBitmap(it) }
                }
                null
            } else {
                currentBitmap
            }
        }

        private suspend fun resolveUriAsBitmap(uri: Uri): Bitmap? =
            withContext(Dispatchers.IO) {
                try {
                    // use closes the stream after decoding; when the resolver gives no stream the
                    // result is null.
                    context.contentResolver.openInputStream(uri)?.use {
                        BitmapFactory.decodeStream(it)
                    }
                } catch (e: Exception) {
                    // Any failure to open or decode gives no artwork instead of an exception.
                    null
                }
            }
    }
}
