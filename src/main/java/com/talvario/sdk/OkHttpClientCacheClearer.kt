package com.talvario.sdk

/**
 * Empties the HTTP cache of the SDK's client (on logout).
 */
interface OkHttpClientCacheClearer {
    fun clearCache()
}
