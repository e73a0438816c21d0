/* Stand-in for the video ad SDK's logger (outside code, not served): writes to logcat. */
package tv.melsadex.sdk.utils.logger

import android.util.Log

object MelsadexLog {
    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
