/*
 * Configures a kotlinx.serialization Json builder to skip unknown keys and accept lenient input.
 */
package com.talvario.mobilesdk.crash.internal

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfigurer : (JsonBuilder) -> Unit {

    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
    }
}
