/**
 * Stand-in for androidx.media:media (not on Maven Central): the description of a media item
 * (id, texts, icon URI, media URI and extras) as shown by browsers and notifications.
 */
package android.support.v4.media;

import android.net.Uri;
import android.os.Bundle;

/**
 * Unlike the library's class, this stub is not Parcelable and has no icon bitmap, so a description
 * cannot be put into an Intent or Bundle here.
 */
public final class MediaDescriptionCompat {

    public static final long STATUS_NOT_DOWNLOADED = 0;
    public static final String EXTRA_DOWNLOAD_STATUS = "android.media.extra.DOWNLOAD_STATUS";

    private final String mediaId;
    private final CharSequence title;
    private final CharSequence subtitle;
    private final CharSequence description;
    private final Uri iconUri;
    private final Bundle extras;
    private final Uri mediaUri;

    MediaDescriptionCompat(Builder builder) {
        mediaId = builder.mediaId;
        title = builder.title;
        subtitle = builder.subtitle;
        description = builder.description;
        iconUri = builder.iconUri;
        extras = builder.extras;
        mediaUri = builder.mediaUri;
    }

    public String getMediaId() {
        return mediaId;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public CharSequence getDescription() {
        return description;
    }

    public Uri getIconUri() {
        return iconUri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Uri getMediaUri() {
        return mediaUri;
    }

    @Override
    public String toString() {
        return title + ", " + subtitle + ", " + description;
    }

    public static final class Builder {
        private String mediaId;
        private CharSequence title;
        private CharSequence subtitle;
        private CharSequence description;
        private Uri iconUri;
        private Bundle extras;
        private Uri mediaUri;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(CharSequence subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setIconUri(Uri iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setMediaUri(Uri mediaUri) {
            this.mediaUri = mediaUri;
            return this;
        }

        public MediaDescriptionCompat build() {
            return new MediaDescriptionCompat(this);
        }
    }
}
