package com.dratetec.mobilesdk.drareria.internal.playback.model

/**
 * A recorded telephony state value.
 */
data class RecordedPhoneData(
    val state: Int,
) : Payload(PayloadType.PHONE) {
    /**
     * This payload holds no time, so shifting returns the same instance.
     */
    override fun offsetBy(offset: Long, anchor: Long): Payload = this
}
