/*
 * Passes every observeStates call, with its extra argument, straight through to the wrapped
 * source.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

class DelegatingSource(
    val delegate: SensorStateSource,
) : SensorStateSource {
    override fun observeStates(extra: Long): Flow<OsAudioState> = delegate.observeStates(extra)
}
