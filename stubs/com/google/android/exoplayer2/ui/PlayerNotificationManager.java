/**
 * Stand-in for com.google.android.exoplayer:exoplayer-ui (its classes need their own generated
 * resources and androidx core/media, which are not on Maven Central): posts a plain playback
 * notification for a player. While the player is buffering or ready the notification (title,
 * text, content intent and large icon from the {@link MediaDescriptionAdapter}) is posted and
 * reported to the {@link NotificationListener}, ongoing while it plays; when the player stops or
 * is set to null the notification is cancelled and that is reported too.
 */
package com.google.android.exoplayer2.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;

public class PlayerNotificationManager {

    /** Gives the content of the notification for the player's current item. */
    public interface MediaDescriptionAdapter {
        CharSequence getCurrentContentTitle(Player player);

        @Nullable
        PendingIntent createCurrentContentIntent(Player player);

        CharSequence getCurrentContentText(Player player);

        @Nullable
        Bitmap getCurrentLargeIcon(Player player, BitmapCallback callback);
    }

    /** Receives a large icon that was loaded later. */
    public final class BitmapCallback {
        private BitmapCallback() {
        }

        /**
         * The library drops a bitmap that arrives after the current item has changed; here any
         * late bitmap replaces the large icon.
         */
        public void onBitmap(Bitmap bitmap) {
            if (bitmap != null) {
                largeIcon = bitmap;
                invalidate();
            }
        }
    }

    /** Told when the notification is posted or cancelled. */
    public interface NotificationListener {
        default void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
        }

        default void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
        }
    }

    public static class Builder {
        private final Context context;
        private final int notificationId;
        private final String channelId;
        private int channelNameResourceId;
        private MediaDescriptionAdapter mediaDescriptionAdapter;
        private NotificationListener notificationListener;

        public Builder(Context context, int notificationId, String channelId) {
            this.context = context;
            this.notificationId = notificationId;
            this.channelId = channelId;
        }

        public Builder setChannelNameResourceId(int channelNameResourceId) {
            this.channelNameResourceId = channelNameResourceId;
            return this;
        }

        public Builder setMediaDescriptionAdapter(MediaDescriptionAdapter mediaDescriptionAdapter) {
            this.mediaDescriptionAdapter = mediaDescriptionAdapter;
            return this;
        }

        public Builder setNotificationListener(NotificationListener notificationListener) {
            this.notificationListener = notificationListener;
            return this;
        }

        public PlayerNotificationManager build() {
            if (channelNameResourceId != 0) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        context.getString(channelNameResourceId), NotificationManager.IMPORTANCE_LOW);
                context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
            }
            return new PlayerNotificationManager(this);
        }
    }

    private final Context context;
    private final int notificationId;
    private final String channelId;
    private final MediaDescriptionAdapter mediaDescriptionAdapter;
    private final NotificationListener notificationListener;
    private final NotificationManager notificationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable update = this::startOrUpdateNotification;
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onEvents(Player player, Player.Events events) {
            invalidate();
        }
    };

    private Player player;
    /**
     * The library's default small icon is its own notification drawable; this stub starts with the
     * platform's play icon.
     */
    private int smallIconResourceId = android.R.drawable.ic_media_play;
    private Bitmap largeIcon;
    private boolean isNotificationStarted;

    protected PlayerNotificationManager(Builder builder) {
        context = builder.context.getApplicationContext();
        notificationId = builder.notificationId;
        channelId = builder.channelId;
        mediaDescriptionAdapter = builder.mediaDescriptionAdapter;
        notificationListener = builder.notificationListener;
        notificationManager = context.getSystemService(NotificationManager.class);
    }

    /** Shows the notification for this player, or removes it when the player is null. */
    public final void setPlayer(@Nullable Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        if (player == null) {
            stopNotification(false);
        } else {
            player.addListener(playerListener);
            invalidate();
        }
    }

    /** Accepted and not used: there is no system media style to hand the session token to here. */
    public final void setMediaSessionToken(MediaSessionCompat.Token token) {
    }

    public final void setSmallIcon(int smallIconResourceId) {
        this.smallIconResourceId = smallIconResourceId;
        invalidate();
    }

    public final void invalidate() {
        if (player != null) {
            mainHandler.removeCallbacks(update);
            mainHandler.post(update);
        }
    }

    private void startOrUpdateNotification() {
        if (player == null) {
            return;
        }
        int state = player.getPlaybackState();
        if (state != Player.STATE_BUFFERING && state != Player.STATE_READY) {
            stopNotification(false);
            return;
        }
        boolean ongoing = player.getPlayWhenReady();
        Bitmap icon = mediaDescriptionAdapter.getCurrentLargeIcon(player, new BitmapCallback());
        if (icon != null) {
            largeIcon = icon;
        }
        // The library builds a media-style notification with play, pause and skip buttons; this
        // stub posts only text, icons and the content intent, with no action buttons.
        Notification notification = new Notification.Builder(context, channelId)
                .setSmallIcon(smallIconResourceId)
                .setContentTitle(mediaDescriptionAdapter.getCurrentContentTitle(player))
                .setContentText(mediaDescriptionAdapter.getCurrentContentText(player))
                .setContentIntent(mediaDescriptionAdapter.createCurrentContentIntent(player))
                .setLargeIcon(largeIcon)
                .setOngoing(ongoing)
                .setShowWhen(false)
                .setCategory(Notification.CATEGORY_TRANSPORT)
                .build();
        notificationManager.notify(notificationId, notification);
        isNotificationStarted = true;
        if (notificationListener != null) {
            notificationListener.onNotificationPosted(notificationId, notification, ongoing);
        }
    }

    /**
     * The library reports true when the user swipes the notification away; this stub has no delete
     * intent and only ever passes false.
     */
    private void stopNotification(boolean dismissedByUser) {
        mainHandler.removeCallbacks(update);
        if (isNotificationStarted) {
            isNotificationStarted = false;
            notificationManager.cancel(notificationId);
            largeIcon = null;
            if (notificationListener != null) {
                notificationListener.onNotificationCancelled(notificationId, dismissedByUser);
            }
        }
    }
}
