package com.talvario.sdk.internal.phoneonly

import kotlinx.coroutines.CoroutineScope

/**
 * Announces the loss of a vehicle's Wi-Fi; runIn lasts as long as the scope.
 */
internal fun interface WiFiLossBroadcaster {
    fun runIn(scope: CoroutineScope)
}
