/* Stand-in for the video ad SDK's remote logger (outside code, not served): never set up here, so nothing is sent. */
package tv.melsadex.sdk.utils.sumologger

class SumoLogger private constructor() {
    fun error(where: String, message: String, throwable: Throwable?) {}

    companion object {
        var instance: SumoLogger? = null
            private set
    }
}
