/*
 * A recorded activity-recognition result exposed through TimedBatch, with time as timestamp and
 * the detected activities as items.
 */
package com.dratetec.mobilesdk.drareria.internal.playback.model

import app.sensor.TimedBatch

internal data class RecordedActivityRecognitionResultData(
    private val time: Long,
    private val probableActivities: List<RecordedDetectedActivityData>
) : Payload(PayloadType.ACTIVITY),
    TimedBatch {

    /**
     * offsetBy changes what this returns: time 1000 with offset 250 gives a copy whose timestamp
     * is 1250.
     */
    override val timestamp: Long
        get() = time

    override val items: List<RecordedDetectedActivityData>
        get() = probableActivities

    // Only the time is shifted; the anchor is not used here.
    override fun offsetBy(offset: Long, anchor: Long): Payload =
        copy(time = time + offset)
}
