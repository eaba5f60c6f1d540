/*
 * Builds the core's OkHttpClient on each get call, starting from the configuration's
 * baseHttpClient or a fresh default client. newBuilder keeps the base client's settings and
 * interceptors. It then sets 30-second timeouts, enables connection-failure retries, disables
 * caching and appends the common headers interceptor, and these override any matching base
 * settings.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.internal.network.common.interceptor.CommonHeadersInterceptor
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

internal class OkHttpClientProvider(
    private val configurationSource: Factory<CmtCoreConfiguration>,
    private val commonHeadersInterceptorProvider: ConfigurationInterceptorProvider,
) : Factory<OkHttpClient> {
    override fun get(): OkHttpClient {
        val configuration = configurationSource.get()
        val commonHeadersInterceptor: CommonHeadersInterceptor = commonHeadersInterceptorProvider.get()

        // Deriving from a supplied client shares its connection pool and dispatcher.
        val baseHttpClient = configuration.baseHttpClient ?: OkHttpClient()

        return baseHttpClient.newBuilder().apply {
            connectTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            readTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            writeTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)

            retryOnConnectionFailure(true)

            // disable response caching
            cache(null)

            // inject the default headers
            addInterceptor(commonHeadersInterceptor)
        }.build()
    }

    private companion object {
        /** Connect, read and write timeout of the core's HTTP client. */
        const val NETWORK_TIMEOUT_SECONDS = 30L
    }
}
