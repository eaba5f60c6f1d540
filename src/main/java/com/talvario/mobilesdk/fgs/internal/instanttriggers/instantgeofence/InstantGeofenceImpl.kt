/*
 * Stores the latest request or cancel command in a state flow, and while run() collects it, each
 * new command makes the planter plant or remove the geofence.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

internal class InstantGeofenceImpl(private val instantGeofencePlanter: InstantGeofencePlanter) : InstantGeofence {

    enum class Command { Request, Cancel }

    /**
     * Starts as Cancel, so run() calls remove() once when it starts, and repeating the current
     * command does nothing because a state flow skips equal values.
     */
    private val state = MutableStateFlow(Command.Cancel)

    override fun request() {
        state.value = Command.Request
    }

    override fun cancel() {
        state.value = Command.Cancel
    }

    override suspend fun run() {
        // collectLatest cancels an unfinished plant or remove when a newer command arrives.
        state.collectLatest { command ->
            when (command) {
                Command.Request -> instantGeofencePlanter.plant()
                Command.Cancel -> instantGeofencePlanter.remove()
            }
        }
    }
}
