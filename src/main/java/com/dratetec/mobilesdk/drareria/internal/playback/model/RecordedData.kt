package com.dratetec.mobilesdk.drareria.internal.playback.model

import com.google.gson.annotations.SerializedName

/**
 * One element of a recording's "data" array: the payload and the time it was recorded
 * ("recordedMillis", the time provider's nano time).
 */
data class RecordedData(
    @SerializedName("recordedMillis") private val recordedAt: Long,
    private val payload: Payload,
) {
    fun getTimestamp(): Long = recordedAt

    fun getPayload(): Payload = payload
}
