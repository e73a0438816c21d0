/*
 * Player exception tagged with a PlayerCodeError. Its message comes from codeToString, followed by
 * a cause's message when one is given.
 */
package tv.melsadex.sdk.utils.videoplayer

internal class PlayerException : Exception {
    val codeError: PlayerCodeError

    internal constructor(codeError: PlayerCodeError) : super(codeToString(codeError)) {
        this.codeError = codeError
    }

    /**
     * The message is the code text, a space, then the cause's message. For example,
     * UNSUPPORTED_MEDIAFILE with a cause message of boom gives 403 boom. A null cause message
     * appears as the text null.
     */
    internal constructor(
        codeError: PlayerCodeError,
        exception: Throwable
    ) : super(codeToString(codeError) + " " + exception.message) {
        this.codeError = codeError
    }

    enum class PlayerCodeError(val value: Int) {
        GENERAL_PLAYER_ERROR(400),
        FILE_NOT_FOUND(401),
        MEDIAFILE_TIMEOUT(402),
        UNSUPPORTED_MEDIAFILE(403),
        PB_DISPLAYING_MEDIAFILE(405),
        UNDEFINED(900),
        GENERAL_VPAID_ERROR(901)
    }

    companion object {
        private fun codeToString(e: PlayerCodeError): String {
            // FILE_NOT_FOUND, MEDIAFILE_TIMEOUT, UNSUPPORTED_MEDIAFILE and UNDEFINED render as
            // their numeric value, so UNDEFINED gives 900. The other three codes render as their
            // own name.
            return when (e) {
                PlayerCodeError.FILE_NOT_FOUND,
                PlayerCodeError.MEDIAFILE_TIMEOUT,
                PlayerCodeError.UNSUPPORTED_MEDIAFILE,
                PlayerCodeError.UNDEFINED -> Integer.toString(
                    e.value
                )
                PlayerCodeError.GENERAL_PLAYER_ERROR -> "GENERAL_PLAYER_ERROR"
                PlayerCodeError.GENERAL_VPAID_ERROR -> "GENERAL_VPAID_ERROR"
                PlayerCodeError.PB_DISPLAYING_MEDIAFILE -> "PB_DISPLAYING_MEDIAFILE"
            }
        }
    }
}
