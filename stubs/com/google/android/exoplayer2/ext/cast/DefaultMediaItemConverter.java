/**
 * Stand-in for com.google.android.exoplayer:extension-cast (not on Maven Central): turns a Cast
 * queue item back into a media item with its URL, MIME type and title.
 */
package com.google.android.exoplayer2.ext.cast;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;

public final class DefaultMediaItemConverter {

    public MediaItem toMediaItem(MediaQueueItem mediaQueueItem) {
        MediaInfo mediaInfo = mediaQueueItem.getMedia();
        // The real converter reads the URI from custom data instead.
        String uri = mediaInfo.getContentUrl() != null ? mediaInfo.getContentUrl() : mediaInfo.getContentId();
        MediaMetadata.Builder metadata = new MediaMetadata.Builder();
        if (mediaInfo.getMetadata() != null) {
            metadata.setTitle(mediaInfo.getMetadata().getString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE));
        }
        return new MediaItem.Builder()
                .setUri(uri)
                .setMimeType(mediaInfo.getContentType())
                .setMediaMetadata(metadata.build())
                .build();
    }
}
