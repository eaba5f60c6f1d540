/*
 * Converts between location entities and recorded playback data. Reading back needs no work
 * because recorded data already serves as a LocationEntity. Recording packs four state flags into
 * one Int, then copies the readings, with two trailing floats set to zero.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationStream

internal class LocationRecordMapper(
    private val buildMaster: BuildMaster,
) : LocationPlaybackConverter {
    /**
     * No conversion is done: the recorded object is returned as it is.
     */
    override fun toLocationData(recordedData: RecordedLocationData): LocationEntity = recordedData

    override fun createRecordedLocation(
        location: LocationEntity,
        stream: RecordedLocationStream,
    ): RecordedLocationData =
        RecordedLocationData(
            // location state packed into bit flags
            0.run {
                // Bits are isReady 1, isStale 2, isRecording 4 and isValid 8, so a location that
                // is ready and valid gives 1 or 8 = 9.
                var temp = this
                if (location.isReady) {
                    temp = temp or 1
                }
                if (location.isStale) {
                    temp = temp or 2
                }
                if (location.isRecording) {
                    temp = temp or 4
                }
                if (location.isValid) {
                    temp = temp or 8
                }
                temp
            },
            location.doubleReading,
            location.scale,
            location.magnitude,
            location.secondaryReading,
            location.tertiaryReading,
            location.confidence,
            location.label,
            location.elapsedTime,
            location.timestamp,
            location.accuracy,
            0.0f,
            0.0f,
            stream,
        )
}
