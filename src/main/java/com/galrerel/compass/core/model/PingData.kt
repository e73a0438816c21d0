/*
 * Configures a Gson builder so untyped numbers become Long when integral and Double otherwise, and
 * registers serializers for UserType and the Map class.
 */
package com.galrerel.compass.core.model

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.galrerel.compass.core.model.compass.UserType

fun GsonBuilder.registerPingDataSerializer() =
    setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
        .registerTypeAdapter(UserType::class.java, UserTypeSerializer())
        .registerTypeAdapter(MutableMap::class.java, PingDataVarsSerializer())
