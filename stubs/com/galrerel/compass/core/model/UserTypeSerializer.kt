/* Stand-in for the analytics SDK's user type serializer (outside code, not served): writes the type's number. */
package com.galrerel.compass.core.model

import com.galrerel.compass.core.model.compass.UserType
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class UserTypeSerializer : JsonSerializer<UserType> {
    override fun serialize(src: UserType, typeOfSrc: Type, context: JsonSerializationContext?): JsonElement =
        JsonPrimitive(src.value)
}
