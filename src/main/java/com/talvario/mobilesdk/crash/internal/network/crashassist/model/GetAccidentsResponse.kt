/*
 * Top-level accidents response whose results array decodes into CrashPrediction items.
 */
package com.talvario.mobilesdk.crash.internal.network.crashassist.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if the results key is missing, because the list has no default.
 */
@Serializable
internal data class GetAccidentsResponse(@SerialName("results") val accidents: List<CrashPrediction>)
