/*
 * Suspending step that emits its one fixed event into the holder's channel on each call.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EventBus
import drareria.DrareRiaJalsaVioEvent

internal class StateEmitter(
    private val holder: EventBus,
    private val event: DrareRiaJalsaVioEvent,
) {
    suspend fun emit() {
        holder.channel.emit(event)
    }
}
