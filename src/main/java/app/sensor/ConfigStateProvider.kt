package app.sensor

import kotlinx.coroutines.flow.Flow

/**
 * Interface defining the contract for any class that can provide and observe
 * the SDK's operational state.
 */
interface ConfigStateProvider {

    /**
     * Observes changes in the SDK's configuration state.
     */
    fun observeState(): Flow<HeartbeatTrigger>
}
