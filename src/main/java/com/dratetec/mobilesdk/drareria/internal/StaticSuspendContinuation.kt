/*
 * Suspend action that calls the recorder's awaitRunner, suspending the caller until that call
 * returns.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.InitAwaitSensorRecorder

internal class StaticSuspendContinuation(val owner: InitAwaitSensorRecorder) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.awaitRunner()
    }
}
