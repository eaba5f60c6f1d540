/*
 * Emits true upstream when the value is PlaybackState.Idle, and false for any other value, null
 * included.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector
import drareria.PlaybackState

internal class TypeCheckCollector(private val upstream: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        return upstream.emit(value is PlaybackState.Idle)
    }
}
