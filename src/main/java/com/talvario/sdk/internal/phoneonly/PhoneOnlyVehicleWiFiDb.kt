package com.talvario.sdk.internal.phoneonly

import kotlinx.coroutines.CoroutineScope

/**
 * The vehicle Wi-Fi networks seen during trips; runIn keeps it up to date for the lifetime of the scope.
 */
internal interface PhoneOnlyVehicleWiFiDb {
    fun runIn(scope: CoroutineScope)

    fun isVehicleWiFi(bssid: BSSID): Boolean

    fun clear()
}
