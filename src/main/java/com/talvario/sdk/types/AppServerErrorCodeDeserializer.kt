package com.talvario.sdk.types

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads an error code string of a server body into [AppServerErrorCode].
 */
class AppServerErrorCodeDeserializer : JsonDeserializer<AppServerErrorCode> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AppServerErrorCode =
        AppServerErrorCode.fromKey(if (json == null || json.isJsonNull) null else json.asString)
}
