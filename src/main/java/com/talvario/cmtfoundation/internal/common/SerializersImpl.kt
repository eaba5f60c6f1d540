package com.talvario.cmtfoundation.internal.common

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json

class SerializersImpl {
    @OptIn(ExperimentalSerializationApi::class)
    internal val json = Json {
        // Null-valued properties are encoded as explicit JSON nulls.
        explicitNulls = true
    }
}
