package com.talvario.sdk.internal.datareset

import kotlinx.coroutines.CoroutineScope

/**
 * Clear cache when driver logged out
 */
internal interface LogoutDataReset {
    /**
     * Starts the logout watcher; its work lives as long as scope.
     */
    fun runIn(scope: CoroutineScope)
}
