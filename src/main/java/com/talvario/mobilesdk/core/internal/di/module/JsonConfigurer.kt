/*
 * Sets up a kotlinx.serialization Json builder to skip unknown keys and accept lenient, non-strict
 * input.
 */
package com.talvario.mobilesdk.core.internal.di.module

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfigurer : (JsonBuilder) -> Unit {
    override fun invoke(value: JsonBuilder) = value.run {
        ignoreUnknownKeys = true
        isLenient = true
    }
}
