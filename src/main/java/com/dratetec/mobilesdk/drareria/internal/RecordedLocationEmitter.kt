/*
 * Converts the held location entity with the owner's converter, tagged as
 * RecordedLocationStream.Client, and passes the result straight to the owner's recorder sink.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DelegatingRecorderSource
import app.sensor.LocationEntity
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationStream

internal class RecordedLocationEmitter(
    private val value: LocationEntity,
    private val owner: DelegatingRecorderSource,
) {
    fun emit() {
        owner.recorderSink.record(owner.converter.convert(value, RecordedLocationStream.Client))
    }
}
