/*
 * Collects the recorder's states with collectLatest and passes each one to a UriEventLambda built
 * once for the recorder. A newer state cancels the handling of the previous one if that handling
 * is still suspended.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation

internal class FlowCollectLambda(
    private val owner: SensorRecorder,
    completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.states.collectLatest(
            UriEventLambda(owner)::invoke
        )
    }
}
