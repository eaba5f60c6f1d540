package com.talvario.sdk.internal.config

/**
 * An interface for setting or updating the current remote configuration.
 */
interface RemoteConfigurationSink {
    /**
     * Set the remote configuration.
     * @param remoteConfig the new remote configuration.
     */
    suspend fun setRemote(remoteConfig: Map<String, Any>)
}
