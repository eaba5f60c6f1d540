package com.talvario.cmtfoundation.internal.common

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json

class SerializersImpl {
    @OptIn(ExperimentalSerializationApi::class)
    internal val json = Json {
        // Null-valued properties are encoded as explicit JSON nulls.
        explicitNulls = true
        // The clients decode an empty answer as "{ ignoreField: x }": unquoted, with a key no
        // model has, which only a lenient reader that skips unknown keys accepts.
        isLenient = true
        ignoreUnknownKeys = true
    }
}
