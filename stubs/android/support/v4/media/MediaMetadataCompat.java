/**
 * Stand-in for androidx.media:media (not on Maven Central): media metadata kept in a Bundle, as
 * the library does. Builder puts values in, the getters read them back, and getDescription()
 * builds (once) the item's description from the display keys. METADATA_KEY_ALBUM_ID and
 * METADATA_KEY_HOUR are keys the app's code reads besides the library's own.
 */
package android.support.v4.media;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class MediaMetadataCompat {

    public static final String METADATA_KEY_TITLE = "android.media.metadata.TITLE";
    public static final String METADATA_KEY_ARTIST = "android.media.metadata.ARTIST";
    public static final String METADATA_KEY_DURATION = "android.media.metadata.DURATION";
    public static final String METADATA_KEY_ALBUM = "android.media.metadata.ALBUM";
    public static final String METADATA_KEY_DATE = "android.media.metadata.DATE";
    public static final String METADATA_KEY_GENRE = "android.media.metadata.GENRE";
    public static final String METADATA_KEY_TRACK_NUMBER = "android.media.metadata.TRACK_NUMBER";
    public static final String METADATA_KEY_NUM_TRACKS = "android.media.metadata.NUM_TRACKS";
    public static final String METADATA_KEY_ALBUM_ART = "android.media.metadata.ALBUM_ART";
    public static final String METADATA_KEY_ALBUM_ART_URI = "android.media.metadata.ALBUM_ART_URI";
    public static final String METADATA_KEY_DISPLAY_TITLE = "android.media.metadata.DISPLAY_TITLE";
    public static final String METADATA_KEY_DISPLAY_SUBTITLE = "android.media.metadata.DISPLAY_SUBTITLE";
    public static final String METADATA_KEY_DISPLAY_DESCRIPTION = "android.media.metadata.DISPLAY_DESCRIPTION";
    public static final String METADATA_KEY_DISPLAY_ICON_URI = "android.media.metadata.DISPLAY_ICON_URI";
    public static final String METADATA_KEY_MEDIA_ID = "android.media.metadata.MEDIA_ID";
    public static final String METADATA_KEY_MEDIA_URI = "android.media.metadata.MEDIA_URI";
    public static final String METADATA_KEY_DOWNLOAD_STATUS = "android.media.metadata.DOWNLOAD_STATUS";
    public static final String METADATA_KEY_ALBUM_ID = "android.media.metadata.ALBUM_ID";
    public static final String METADATA_KEY_HOUR = "android.media.metadata.HOUR";

    private final Bundle bundle;
    private MediaDescriptionCompat description;

    MediaMetadataCompat(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public String getString(String key) {
        CharSequence text = bundle.getCharSequence(key);
        return text != null ? text.toString() : null;
    }

    public long getLong(String key) {
        return bundle.getLong(key, 0);
    }

    /**
     * A value of another type under the key throws here, whereas the library catches the
     * exception, logs it and returns null.
     */
    public Bitmap getBitmap(String key) {
        return bundle.getParcelable(key);
    }

    public Bundle getBundle() {
        return new Bundle(bundle);
    }

    /** The description of this item; built on first call and the same object afterwards. */
    public MediaDescriptionCompat getDescription() {
        if (description != null) {
            return description;
        }
        String mediaId = getString(METADATA_KEY_MEDIA_ID);
        CharSequence title = bundle.getCharSequence(METADATA_KEY_DISPLAY_TITLE);
        CharSequence subtitle = bundle.getCharSequence(METADATA_KEY_DISPLAY_SUBTITLE);
        CharSequence text = bundle.getCharSequence(METADATA_KEY_DISPLAY_DESCRIPTION);
        // The library fills the three texts from its preferred keys in order and skips empty ones;
        // this stub takes title, artist and album as they are, so a missing artist leaves the
        // subtitle null.
        if (TextUtils.isEmpty(title)) {
            // Without a display title the title, artist and album are shown instead.
            title = bundle.getCharSequence(METADATA_KEY_TITLE);
            subtitle = bundle.getCharSequence(METADATA_KEY_ARTIST);
            text = bundle.getCharSequence(METADATA_KEY_ALBUM);
        }
        String iconUri = getString(METADATA_KEY_DISPLAY_ICON_URI);
        if (iconUri == null) {
            iconUri = getString(METADATA_KEY_ALBUM_ART_URI);
        }
        String mediaUri = getString(METADATA_KEY_MEDIA_URI);
        Bundle extras = null;
        if (bundle.containsKey(METADATA_KEY_DOWNLOAD_STATUS)) {
            extras = new Bundle();
            extras.putLong(MediaDescriptionCompat.EXTRA_DOWNLOAD_STATUS, getLong(METADATA_KEY_DOWNLOAD_STATUS));
        }
        description = new MediaDescriptionCompat.Builder()
                .setMediaId(mediaId)
                .setTitle(title)
                .setSubtitle(subtitle)
                .setDescription(text)
                .setIconUri(iconUri != null ? Uri.parse(iconUri) : null)
                .setMediaUri(mediaUri != null ? Uri.parse(mediaUri) : null)
                .setExtras(extras)
                .build();
        return description;
    }

    public static final class Builder {
        private final Bundle bundle = new Bundle();

        /**
         * The library rejects, with IllegalArgumentException, a key it knows as a non-text key;
         * this stub stores any key without a check.
         */
        public Builder putString(String key, String value) {
            bundle.putCharSequence(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            bundle.putLong(key, value);
            return this;
        }

        public Builder putBitmap(String key, Bitmap value) {
            bundle.putParcelable(key, value);
            return this;
        }

        public MediaMetadataCompat build() {
            return new MediaMetadataCompat(bundle);
        }
    }
}
