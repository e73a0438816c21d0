/*
 * Holds the shared constants of the download service: the intent action strings its onStartCommand
 * routes, the foreground notification id, the state strings stored in download rows and the temp
 * and audio file suffixes. folder has no initial value and must be assigned before any download
 * path is built. isConnectOrConnecting applies the same connectivity test as the service's
 * receiver.
 */
package com.ue.projects.radiomarca.audiodownloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DownloadsUtils {

    /**
     * Interface fields are implicitly static final and set from literals, so they are constants
     * usable as switch case labels in onStartCommand.
     */
    public interface ACTION {
        public static String MAIN_DOWNLOADER = "com.ue.projects.radiomarca.maindownloader";
        public static String INIT_DOWNLOADER = "com.ue.projects.radiomarca.action.init";
        public static String FINISH_DOWNLOADER = "com.ue.projects.radiomarca.action.finish";
        public static String START_DOWNLOAD = "com.ue.projects.radiomarca.action.start";
        public static String PAUSE_DOWNLOAD = "com.ue.projects.radiomarca.action.pause";
        public static String PAUSE_ALL_DOWNLOADS = "com.ue.projects.radiomarca.action.pauseall";
        public static String RESUME_DOWNLOAD = "com.ue.projects.radiomarca.action.resume";
        public static String RESUME_ALL_DOWNLOADS = "com.ue.projects.radiomarca.action.resumeall";
        public static String STOP_DOWNLOAD = "com.ue.projects.radiomarca.action.stop";
        public static String STOP_ALL_DOWNLOADS = "com.ue.projects.radiomarca.action.stopall";
        public static String DISMISS_NOTIFICATION_DOWNLOADER = "com.ue.projects.radiomarca.action.dismiss";
    }

    /**
     * One id for every startForeground call, so each count update replaces the same notification.
     */
    public interface NOTIFICATION_ID {
        public static int DOWNLOAD_SERVICE = 1000;
    }

    /**
     * Stored in download rows and compared with equals, so the exact strings must match what rows
     * hold.
     */
    public interface STATE {
        public static String INIT = "init";
        public static String DOWNLOADING = "downloading";
        public static String COMPLETED = "completed";
        public static String FAILED = "failed";
        public static String PAUSED = "paused";
        public static String DELETING = "deleting";
        public static String ERROR = "error";
    }

    /**
     * stopAllDownloads treats any file whose name contains this suffix as a partial download.
     */
    public static String tempFile = ".tmp";
    public static String audioFile = ".mp3";
    public static String folder;

    /**
     * Uses the application context; a missing ConnectivityManager or no active network counts as
     * disconnected.
     */
    public static boolean isConnectOrConnecting(Context context) {
        ConnectivityManager connMgr =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if(connMgr != null)
            activeNetwork = connMgr.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
