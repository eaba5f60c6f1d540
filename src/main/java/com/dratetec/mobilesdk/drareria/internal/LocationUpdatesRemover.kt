/*
 * Awaits the task returned by client.e(callback) through TaskAwaiter. Any Exception is logged at
 * info level, tagged with the producer scope's class name, and not rethrown.
 */
package com.dratetec.mobilesdk.drareria.internal

import com.google.android.gms.location.c_2
import kotlinx.coroutines.channels.ProducerScope
import app.sensor.FusedLocationCallback
import sensor.Logger2
import tasks.TaskAwaiter

class LocationUpdatesRemover(
    private val client: c_2,
    private val callback: FusedLocationCallback,
    private val channel: ProducerScope<*>,
) {
    operator fun invoke() {
        try {
            TaskAwaiter.await(client.e(callback))
        } catch (e: Exception) {
            // The scope serves only as a log tag here; failures never reach the channel.
            Logger2.logInfo(
                channel::class.java.simpleName,
                "Error removing location updates",
                emptyMap(),
                e,
            )
        }
    }
}
