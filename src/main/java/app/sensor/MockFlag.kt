package app.sensor

import drareria.DrareRiaEventSource
import kotlinx.coroutines.flow.first

/**
 * Written from its caller (`SensorStateRepository.refreshState`): whether the host's configuration
 * turns mock mode on, read from its latest snapshot. The key `mock_enabled` is assumed (nothing in
 * the tree names it); absent, mock mode is off.
 */
suspend fun DrareRiaEventSource.isMockEnabled(): Boolean =
    getBooleanFlag("mock_enabled", events.first()) ?: false
