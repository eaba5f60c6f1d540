package com.talvario.realtimealert.core.alert

/**
 * Managing the lifecycle of the alert player.
 *
 * @suppress internal use only
 */
interface AlertPlayerLifecycleHandler {
    /**
     * Pair of suspending steps that start and stop the player.
     */
    suspend fun initialize()
    suspend fun shutDown()
}
