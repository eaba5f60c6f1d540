/*
 * Suspends until the owner's awaited value is available, then returns that value's events.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.StateHolder

class AwaitEventsLambda(
    @JvmField val owner: StateHolder
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return owner.awaitValue().events
    }
}
