package config

import kotlinx.coroutines.flow.StateFlow

/**
 * The SDK's suspended mode as the drive detector sees it: whether detection is suspended now, and
 * a refresh that brings that flag up to date before the state machine relies on it.
 */
interface ConfigRefresher {
    val isSuspended: StateFlow<Boolean>

    suspend fun refresh()
}
