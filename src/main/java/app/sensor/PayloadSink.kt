/*
 * Single-method contract that takes one playback payload per call.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.Payload

interface PayloadSink {
    fun accept(payload: Payload)
}
