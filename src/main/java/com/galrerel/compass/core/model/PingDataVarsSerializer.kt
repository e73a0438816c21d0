/*
 * Serializes a string map as a JSON array of two-element [key, value] arrays, in the map's
 * iteration order; for example, {a=1, b=2} becomes [["a","1"],["b","2"]].
 */
package com.galrerel.compass.core.model

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class PingDataVarsSerializer : JsonSerializer<MutableMap<String, String>> {
    override fun serialize(
        src: MutableMap<String, String>,
        typeOfSrc: Type,
        context: JsonSerializationContext?,
    ): JsonElement = JsonArray(src.size).also { array ->
        src.toList()
            .onEach { varsList -> array.add(JsonArray(2).apply { add(varsList.first); add(varsList.second) }) }
    }
}
