package com.dratetec.mobilesdk.drareria.internal

import sensor.PhoneSpy
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedPhoneData

internal class RecordPhoneLambda(private val owner: PhoneSpy) {
    suspend operator fun invoke(value: Int) {
        // Each value is wrapped in RecordedPhoneData before it reaches the recorder sink.
        owner.recorderSink.emit(RecordedPhoneData(value))
    }
}
