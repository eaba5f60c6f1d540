/*
 * Collects the repository's config state after StateMapper with argument 3 has mapped it, and
 * skips any value equal to the previous one. Each distinct value is passed to an EventDispatcher
 * built with the repository.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EventDispatcher
import app.sensor.SensorStateRepository
import app.sensor.StateMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.coroutines.Continuation

internal class ConfigCollectLambda(
    private val owner: SensorStateRepository,
    completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StateMapper(owner.config.getState(), 3).distinctUntilChanged().collect(
            EventDispatcher(1, owner)
        )
    }
}
