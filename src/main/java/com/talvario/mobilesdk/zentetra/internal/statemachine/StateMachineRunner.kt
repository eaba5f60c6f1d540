package com.talvario.mobilesdk.zentetra.internal.statemachine

import app.sensor.SwitchingFlow

/**
 * run is suspending, so it must be called from a coroutine.
 */
interface StateMachineRunner {

    val state: SwitchingFlow

    suspend fun run()
}
