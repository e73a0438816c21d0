/*
 * Abstract contract for turning JSON into video objects; getInstance returns a fresh
 * JSONVideosParser on every call, never a shared one.
 */
package com.ue.projects.framework.uecoreeditorial.video;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;

abstract public class VideosParser {

    public abstract MultimediaVideo parseVideoData(String json);
    public abstract MigratedVideo parseVideoMigrated(String json);

    public static VideosParser getInstance(){
        return new JSONVideosParser();
    }
}
