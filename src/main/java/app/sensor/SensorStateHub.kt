package app.sensor

import com.dratetec.mobilesdk.drareria.internal.CollectorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Tracks all registered sensor collectors by their keys and sensor states.
 * Provides a reactive Flow of the current collector map for observers to react to state changes.
 */
class SensorStateHub : SensorFlowRegistry {

    // Holds the current map of collectors to their sensor states
    private val current = MutableStateFlow<Map<CollectorKey, CollectorState>>(emptyMap())

    // Public read-only state flow of collector registrations
    val flow = current.asStateFlow()

    /**
     * Registers or updates a collector's state in the hub.
     * Uses an atomic compare-and-set loop to safely mutate the map under concurrency.
     */
    override fun register(collector: CollectorKey, handle: CollectorState) {
        // This retries until no concurrent writer has replaced the map in between. Registering an
        // existing key replaces its state. StateFlow skips equal values, so re-registering an
        // identical state emits nothing.
        while (true) {
            val oldSnapshot = current.value
            val newSnapshot = oldSnapshot + (collector to handle)
            if (current.compareAndSet(oldSnapshot, newSnapshot)) break
        }
    }

    /**
     * Returns the flow that observers can collect to react to collector registration changes.
     */
    override fun flowOfRegistrations(): Flow<Map<CollectorKey, CollectorState>> {
        return flow
    }

    /**
     * Atomically clears all registered collectors.
     */
    override fun clear() {
        // This loops like register. Clearing an already empty map stores an equal value, so
        // observers see no new emission.
        while (true) {
            val oldSnapshot = current.value
            val newSnapshot = emptyMap<CollectorKey, CollectorState>()
            if (current.compareAndSet(oldSnapshot, newSnapshot)) break
        }
    }
}
