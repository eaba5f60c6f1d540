/*
 * Casts each incoming value to Int, wraps it in RecordedPhoneData and hands it to the owner's
 * recorderSink; a null or non-Int value makes the cast throw.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.RecordingPhoneWrapper
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedPhoneData

internal class RecordPhoneLambda(private val owner: RecordingPhoneWrapper) : suspend (Any?) -> Unit {
    override suspend operator fun invoke(value: Any?) {
        owner.recorderSink.accept(RecordedPhoneData(value as Int))
    }
}
