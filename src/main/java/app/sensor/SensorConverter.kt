package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedActivityRecognitionResultData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedDetectedActivityData

/**
 * Written from its callers: the process-exit executor that the hubs
 * build for `ProcessExitScheduler` (its delayed exit, `DelayedProcessExit`, is not in the tree), the
 * object `FilterEngineLoader` logs under, and the converter the flow sources and
 * `RepositoryFactory` take; the activity spy ([DelegatingSensorFlowSource]) records each result through it.
 */
class SensorConverter {
    /** The recorded form of an activity-recognition result: its time and each activity's type and confidence. */
    internal fun toRecorded(sample: TimedBatch): RecordedActivityRecognitionResultData =
        RecordedActivityRecognitionResultData(sample.timestamp, sample.items.map { RecordedDetectedActivityData(it.maxRate, it.minRate) })
}
