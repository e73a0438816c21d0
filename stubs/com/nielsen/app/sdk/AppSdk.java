/** Stand-in for the Nielsen App SDK (com.nielsen.app.sdk, not on Maven Central): measures
 * playback: it takes the configuration, metadata and play state and sends nothing. The user has not
 * opted out, and no opt-out page can be had here. */
package com.nielsen.app.sdk;

import android.content.Context;

import org.json.JSONObject;

public class AppSdk {

    private final JSONObject config;
    private JSONObject metadata;
    private long playheadPosition;

    public AppSdk(Context context, JSONObject config, IAppNotifier notifier) {
        // The notifier is dropped, so no SDK event ever reaches it.
        this.config = config;
    }

    public void play(JSONObject channelInfo) {
    }

    public void loadMetadata(JSONObject metadata) {
        this.metadata = metadata;
    }

    public void setPlayheadPosition(long position) {
        playheadPosition = position;
    }

    public void stop() {
    }

    public void end() {
    }

    public boolean getOptOutStatus() {
        return false;
    }

    public String userOptOutURLString() {
        return null;
    }
}
