/*
 * Holds an optional process-wide provider, set from inside the SDK.
 */
package com.talvario.sdk

public object SvrNotification {
    private var provider: SvrNotificationProvider? = null
    @JvmStatic
    public fun get(): SvrNotificationProvider? {
        return provider
    }
    @JvmStatic
    public fun shouldExpedite(): Boolean {
        // Expediting is signalled exactly when a provider has been set.
        return provider != null
    }
    internal fun set(provider: SvrNotificationProvider?) {
        this.provider = provider
    }
}
