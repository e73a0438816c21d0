/** Stand-in for androidx.core:core (not on Maven Central): NotificationCompat with its Builder and the big text
 * and big picture styles, handed on to the platform Notification.Builder. */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

/**
 * Wraps a platform Notification.Builder and platform styles, so each setter and build act as the
 * platform's; the two-argument Notification.Builder constructor used needs API 26, whereas the
 * library also runs on older releases.
 */
public class NotificationCompat {
    public abstract static class Style {
        /**
         * Being package-private and abstract, this keeps any subclass outside this package from
         * compiling, unlike the library's Style, which apps may extend.
         */
        abstract Notification.Style platformStyle();
    }

    public static class BigTextStyle extends Style {
        private final Notification.BigTextStyle mStyle = new Notification.BigTextStyle();

        public BigTextStyle bigText(CharSequence cs) {
            mStyle.bigText(cs);
            return this;
        }

        public BigTextStyle setBigContentTitle(CharSequence title) {
            mStyle.setBigContentTitle(title);
            return this;
        }

        public BigTextStyle setSummaryText(CharSequence cs) {
            mStyle.setSummaryText(cs);
            return this;
        }

        @Override
        Notification.Style platformStyle() {
            return mStyle;
        }
    }

    public static class BigPictureStyle extends Style {
        private final Notification.BigPictureStyle mStyle = new Notification.BigPictureStyle();

        public BigPictureStyle bigPicture(Bitmap b) {
            mStyle.bigPicture(b);
            return this;
        }

        public BigPictureStyle setBigContentTitle(CharSequence title) {
            mStyle.setBigContentTitle(title);
            return this;
        }

        public BigPictureStyle setSummaryText(CharSequence cs) {
            mStyle.setSummaryText(cs);
            return this;
        }

        @Override
        Notification.Style platformStyle() {
            return mStyle;
        }
    }

    public static class Builder {
        private final Notification.Builder mBuilder;

        public Builder(Context context, String channelId) {
            mBuilder = new Notification.Builder(context, channelId);
        }

        public Builder setTicker(CharSequence tickerText) {
            mBuilder.setTicker(tickerText);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            mBuilder.setContentIntent(intent);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            mBuilder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            mBuilder.setOngoing(ongoing);
            return this;
        }

        public Builder setChannelId(String channelId) {
            mBuilder.setChannelId(channelId);
            return this;
        }

        public Builder setContent(RemoteViews views) {
            mBuilder.setCustomContentView(views);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mBuilder.setContentText(text);
            return this;
        }

        public Builder setDefaults(int defaults) {
            mBuilder.setDefaults(defaults);
            return this;
        }

        public Builder setPriority(int pri) {
            mBuilder.setPriority(pri);
            return this;
        }

        public Builder setWhen(long when) {
            mBuilder.setWhen(when);
            return this;
        }

        public Builder setStyle(Style style) {
            mBuilder.setStyle(style != null ? style.platformStyle() : null);
            return this;
        }

        public Notification build() {
            return mBuilder.build();
        }
    }
}
