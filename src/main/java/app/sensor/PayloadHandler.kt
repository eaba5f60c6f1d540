package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.Payload

/**
 * Declares a single suspend callback that consumes one Payload.
 */
interface PayloadHandler {
    suspend fun handlePayload(payload: Payload)
}
