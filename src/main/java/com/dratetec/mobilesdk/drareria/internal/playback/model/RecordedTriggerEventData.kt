package com.dratetec.mobilesdk.drareria.internal.playback.model

/**
 * A recorded trigger (significant motion) event at its timestamp (nanos).
 */
data class RecordedTriggerEventData(
    val timestamp: Long,
) : Payload(PayloadType.TRIGGER) {
    override fun offsetBy(offset: Long, anchor: Long): Payload =
        copy(timestamp = timestamp + offset)
}
