/*
 * Serializable record bundling a crash id with its task token and correlation id.
 */
package com.talvario.mobilesdk.crash.internal.crashtriage

import kotlinx.serialization.Serializable

@Serializable
internal data class CrashToken(
    val crashId: String,
    val taskToken: String,
    val correlationId: String
)
