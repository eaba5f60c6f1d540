package com.talvario.sdk.internal.phoneonly

import kotlinx.coroutines.CoroutineScope

/**
 * Holds back phone-only trips while the phone is connected to a vehicle's Wi-Fi; runIn follows
 * the Wi-Fi state for the lifetime of the scope, clear forgets what it learned (on logout).
 */
internal interface PhoneOnlyWiFiSuppressor {
    fun runIn(scope: CoroutineScope)
    fun isEnabled(): Boolean
    fun clear()
}
