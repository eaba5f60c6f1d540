/*
 * Dagger factory deriving an HTTP client from the base one: each get() copies the base client's
 * settings through newBuilder and appends a server-error interceptor.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient

/**
 * Provides the base client extended with a [ServerErrorInterceptor].
 */
class ServerErrorHttpClientProvider(
    private val baseClientProvider: Provider<OkHttpClient>,
) : Factory<OkHttpClient> {

    override fun get() : OkHttpClient {
        val baseClient = baseClientProvider.get()
        val errorInterceptor = ServerErrorInterceptor()
        // newBuilder shares the base client's connection pool and dispatcher but leaves the base
        // client unchanged, so its other users see no extra interceptor.
        val newClient = baseClient.newBuilder().run {
            // Appended after any interceptors the base client already has.
            addInterceptor(errorInterceptor)
            build()
        }
        return newClient
    }
}
