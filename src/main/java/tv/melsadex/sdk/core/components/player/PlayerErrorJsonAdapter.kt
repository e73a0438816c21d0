/*
 * Converts PlayerError to and from a JSON object with Moshi, passing each field to the Int and
 * String adapters that the Moshi instance supplies. Reading matches keys against a prebuilt
 * options table and skips unknown keys. It rejects a field that is null or missing. Writing always
 * emits id and then message.
 */
package tv.melsadex.sdk.core.components.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlayerErrorJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerError>() {
  /**
   * Order matters: selectName returns the index into this list, so 0 is id and 1 is message.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "message")

  override fun fromJson(reader: JsonReader): PlayerError {
    var id: Int? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key given twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
            val idRead = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            id = idRead
        }
        1 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Fields absent from the object reach here as null and raise a missing-property error; for
    // example, {"id":5} fails on message.
    return PlayerError(id ?: throw Util.missingProperty("id", "id", reader), message ?: throw
        Util.missingProperty("message", "message", reader))
  }

  override fun toJson(writer: JsonWriter, value: PlayerError?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PlayerError").append(')')
  }
}
