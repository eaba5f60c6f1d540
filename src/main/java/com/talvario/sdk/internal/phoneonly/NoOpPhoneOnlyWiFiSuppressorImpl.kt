package com.talvario.sdk.internal.phoneonly

import kotlinx.coroutines.CoroutineScope

/**
 * The suppressor when the configuration turns Wi-Fi suppression off: it never suppresses.
 */
internal class NoOpPhoneOnlyWiFiSuppressorImpl : PhoneOnlyWiFiSuppressor {
    override fun runIn(scope: CoroutineScope) {
    }

    override fun isEnabled(): Boolean = false

    override fun clear() {
    }
}
