package com.dratetec.mobilesdk.drareria.internal.playback.model

/**
 * A payload of a type playback does not know; it is read and then ignored.
 */
object RecordedUnknownData : Payload(PayloadType.UNKNOWN) {
    override fun offsetBy(offset: Long, anchor: Long): Payload = this
}
