/**
 * Stand-in for com.google.android.gms:play-services-cast (not on Maven Central): the metadata of
 * an item sent to a Cast device. It keeps what is put into it.
 */
package com.google.android.gms.cast;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MediaMetadata {

    public static final int MEDIA_TYPE_MUSIC_TRACK = 3;

    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    public static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";
    public static final String KEY_ARTIST = "com.google.android.gms.cast.metadata.ARTIST";
    public static final String KEY_ALBUM_TITLE = "com.google.android.gms.cast.metadata.ALBUM_TITLE";
    public static final String KEY_ALBUM_ARTIST = "com.google.android.gms.cast.metadata.ALBUM_ARTIST";
    public static final String KEY_COMPOSER = "com.google.android.gms.cast.metadata.COMPOSER";
    public static final String KEY_TRACK_NUMBER = "com.google.android.gms.cast.metadata.TRACK_NUMBER";
    public static final String KEY_DISC_NUMBER = "com.google.android.gms.cast.metadata.DISC_NUMBER";

    private final int mediaType;
    private final Bundle values = new Bundle();
    private final List<Object> images = new ArrayList<>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Any key takes a string here; the SDK throws for a known non-string key such as
     * KEY_TRACK_NUMBER.
     */
    public void putString(String key, String value) {
        values.putString(key, value);
    }

    public String getString(String key) {
        return values.getString(key);
    }

    public void putInt(String key, int value) {
        values.putInt(key, value);
    }

    /** Takes a com.google.android.gms.common.images.WebImage (typed Object so this file needs no other stand-in). */
    public void addImage(Object image) {
        images.add(image);
    }
}
