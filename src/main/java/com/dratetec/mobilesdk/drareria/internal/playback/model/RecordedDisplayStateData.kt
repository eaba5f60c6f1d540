/*
 * A recorded display-state payload that exposes the nullable user-present value through
 * FlagProvider.
 */
package com.dratetec.mobilesdk.drareria.internal.playback.model

import app.sensor.FlagProvider

/**
 * Private so callers go through the one-argument constructor.
 */
internal data class RecordedDisplayStateData private constructor(
    private val displayState: Int,
    private val userPresent: Boolean?
) :
    Payload(PayloadType.DISPLAY),
    FlagProvider {

    // The display state is always recorded as 0.
    constructor(userPresent: Boolean?) : this(0, userPresent)

    override fun getFlag(): Boolean? =
        userPresent

    /**
     * No time is stored, so shifting returns the same instance.
     */
    override fun offsetBy(offset: Long, anchor: Long): Payload =
        this
}
