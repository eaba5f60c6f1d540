/*
 * Converts activity recognition results both ways between the recorded playback form and the
 * domain TimedBatch form.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedActivityRecognitionResultData

internal interface ActivityResultMapper {

    fun toDomain(recorded: RecordedActivityRecognitionResultData): TimedBatch

    fun toRecorded(sample: TimedBatch): RecordedActivityRecognitionResultData

}
