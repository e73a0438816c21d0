/**
 * Stand-in for com.google.android.gms:play-services-cast (not on Maven Central): one item of a
 * Cast device's queue.
 */
package com.google.android.gms.cast;

public class MediaQueueItem {

    private final MediaInfo media;

    MediaQueueItem(MediaInfo media) {
        this.media = media;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public static class Builder {
        private final MediaInfo media;

        public Builder(MediaInfo media) {
            this.media = media;
        }

        public MediaQueueItem build() {
            return new MediaQueueItem(media);
        }
    }
}
