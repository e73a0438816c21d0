/**
 * Stand-in for androidx.media:media (not on Maven Central): only the MediaItem that a media
 * browser service sends to its clients.
 */
package android.support.v4.media;

public final class MediaBrowserCompat {

    private MediaBrowserCompat() {
    }

    /** A browsable and/or playable item: a description and its flags. */
    public static class MediaItem {
        public static final int FLAG_BROWSABLE = 1;
        public static final int FLAG_PLAYABLE = 1 << 1;

        private final MediaDescriptionCompat description;
        private final int flags;

        /**
         * Unlike the library, accepts a null description or an empty media id.
         */
        public MediaItem(MediaDescriptionCompat description, int flags) {
            this.description = description;
            this.flags = flags;
        }

        public int getFlags() {
            return flags;
        }

        public MediaDescriptionCompat getDescription() {
            return description;
        }

        public String getMediaId() {
            return description.getMediaId();
        }

        @Override
        public String toString() {
            return "MediaItem{mFlags=" + flags + ", mDescription=" + description + "}";
        }
    }
}
