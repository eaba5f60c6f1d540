package com.talvario.mobilesdk.commonapi.internal.diagnostics

import kotlinx.serialization.json.JsonBuilder as c_2

/**
 * Implements (c_2) -> Unit so it can be passed directly as a builder block; it only sets
 * encodeDefaults (the builder's first field, R8's a) to true.
 */
internal object DiagnosticJsonConfig : (c_2) -> Unit {
    override fun invoke(builder: c_2) {
        builder.encodeDefaults = true
    }
}
