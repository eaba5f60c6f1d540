package com.talvario.mobilesdk.commonapi.internal.diagnostics

import kotlinx.serialization.json.JsonBuilder

/**
 * Implements (JsonBuilder) -> Unit so it can be passed directly as a builder block; it only sets
 * JsonBuilder.encodeDefaults to true.
 */
internal object DiagnosticJsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.encodeDefaults = true
    }
}
