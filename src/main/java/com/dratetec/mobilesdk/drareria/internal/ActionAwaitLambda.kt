/*
 * Runs the wrapped SensorPipeline when invoked as a suspend function; the scope argument passed in
 * is not used.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorPipeline
import kotlinx.coroutines.CoroutineScope

internal class ActionAwaitLambda(private val action: SensorPipeline) {
    suspend operator fun invoke(scope: CoroutineScope) {
        action.run()
    }
}
