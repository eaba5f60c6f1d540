/*
 * Base for recorded playback payloads, each tagged with a PayloadType.
 */
package com.dratetec.mobilesdk.drareria.internal.playback.model

abstract class Payload(private val type: PayloadType) {

    abstract fun offsetBy(offset: Long, anchor: Long): Payload
}
