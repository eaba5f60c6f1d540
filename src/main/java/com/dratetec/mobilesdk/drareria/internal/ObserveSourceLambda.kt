/*
 * Suspends until execute on the owner's drivingState returns, yielding no value.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EngineContext

internal class ObserveSourceLambda(private val owner: EngineContext) {
    suspend operator fun invoke() {
        owner.drivingState.execute()
    }
}
