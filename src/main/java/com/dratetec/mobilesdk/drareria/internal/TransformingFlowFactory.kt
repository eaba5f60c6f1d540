/*
 * Wraps an upstream flow in a new MultiModeFlow that applies the held ProcessorStep. Every call
 * creates a fresh instance and passes a fixed 3 as the third argument.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ProcessorStep
import app.sensor.MultiModeFlow
import kotlinx.coroutines.flow.Flow

internal class TransformingFlowFactory(
    private val transform: ProcessorStep
) : (Flow<Any?>) -> MultiModeFlow {

    override fun invoke(upstream: Flow<Any?>): MultiModeFlow {
        return MultiModeFlow(upstream, transform, 3)
    }

}
