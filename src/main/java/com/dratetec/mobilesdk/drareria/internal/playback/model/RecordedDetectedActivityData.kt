/*
 * A recorded activity entry exposed as a SamplingRateProvider, where maxRate returns type and
 * minRate returns confidence.
 */
package com.dratetec.mobilesdk.drareria.internal.playback.model

import app.sensor.SamplingRateProvider

internal data class RecordedDetectedActivityData(
    private val type: Int,
    private val confidence: Int
) : SamplingRateProvider {

    override val maxRate: Int
        get() = type

    override val minRate: Int
        get() = confidence
}
