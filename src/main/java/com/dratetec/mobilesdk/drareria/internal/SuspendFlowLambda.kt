/*
 * Suspends until the owner's playback state is available, then returns that state's errors.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.InitAwaitSensorPlayback

class SuspendFlowLambda(
    @JvmField val owner: InitAwaitSensorPlayback
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return owner.awaitPlaybackState().errors
    }
}
