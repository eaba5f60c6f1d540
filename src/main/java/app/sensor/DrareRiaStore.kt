package app.sensor

import kotlinx.coroutines.flow.Flow

/**
 * Tracks sessions by id. The current session may be null.
 */
interface DrareRiaStore {
    fun registerListener(listener: State2)
    fun observeSession(id: String): Flow<ConfiguredState>
    fun getCurrentSession(): ConfiguredState?
}

/** The same store under the names its implementer (`RecordingModeController`), its readers and the engine's component factory use. */
typealias RecordingManager = DrareRiaStore

typealias RecordingCoordinator = DrareRiaStore
