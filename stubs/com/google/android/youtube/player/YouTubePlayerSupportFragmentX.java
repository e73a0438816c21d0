/** Stand-in for the YouTube Android Player API (not on Maven Central): the fragment
 * that holds an embedded player. The player needs the YouTube app's service, which is not here: each
 * initialize ends in onInitializationFailure (SERVICE_MISSING), on the main looper, so the app's own
 * fallback runs. */
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {

    public static YouTubePlayerSupportFragmentX newInstance() {
        return new YouTubePlayerSupportFragmentX();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The developer key is never checked here.
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING));
    }
}
