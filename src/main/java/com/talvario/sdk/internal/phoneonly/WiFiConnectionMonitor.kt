package com.talvario.sdk.internal.phoneonly

import kotlinx.coroutines.CoroutineScope

/**
 * Follows the phone's Wi-Fi connection while a user is signed in; runIn lasts as long as the scope.
 */
internal fun interface WiFiConnectionMonitor {
    fun runIn(scope: CoroutineScope)
}
