package com.talvario.sdk.types

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads the error code (a number, or a name) of a server body into [AppServerErrorCode].
 */
class AppServerErrorCodeDeserializer : JsonDeserializer<AppServerErrorCode> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AppServerErrorCode =
        when {
            json == null || json.isJsonNull -> AppServerErrorCode.UNKNOWN
            json.isJsonPrimitive && json.asJsonPrimitive.isNumber -> AppServerErrorCode.fromKey(json.asInt)
            else -> AppServerErrorCode.fromKey(json.asString)
        }
}
