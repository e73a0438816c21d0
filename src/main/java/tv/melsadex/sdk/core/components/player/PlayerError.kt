package tv.melsadex.sdk.core.components.player

import com.squareup.moshi.JsonClass

/**
 * Object that contains info about an error produced by the Player
 *
 * @param id Integer that represents an error code
 * @param message A brief description of the error
 */
@JsonClass(generateAdapter = true)
class PlayerError(val id: Int, val message: String) {

    /**
     * Value equality on id and message, matching hashCode so instances work as map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerError) return false

        if (id != other.id) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlayerError(id=$id, message=$message)"
    }

    companion object {
        /**
         * Shared fallback with code 900 for errors that carry no specific id.
         */
        val undefinedError = PlayerError(900, "Undefined Error")
    }
}
