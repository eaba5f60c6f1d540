package fgs

import kotlinx.coroutines.flow.Flow

/**
 * The foreground service as the drive detector and the SDK drive it: whether it runs, and the
 * request that it run (or no longer needs to).
 */
interface CmtFgsManager {
    val isRunning: Flow<Boolean>

    fun setRequired(required: Boolean)
}
