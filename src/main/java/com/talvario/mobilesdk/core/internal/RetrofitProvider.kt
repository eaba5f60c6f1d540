package com.talvario.mobilesdk.core.internal

import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Switching provider of the core's app component (case 0 stands in [ComponentProvider] too):
 * the Retrofit of the core's server, from the configuration, a client and the JSON setup.
 */
class RetrofitProvider<T>(
    private val configurationProvider: Provider<*>,
    private val clientProvider: Provider<*>,
    private val jsonProvider: Provider<*>,
    private val type: Int,
) : Factory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = build() as T

    private fun build(): Any = when (type) {
        0 -> {
            val configuration = configurationProvider.get() as com.talvario.mobilesdk.core.api.CmtCoreConfiguration
            val client = clientProvider.get() as okhttp3.OkHttpClient
            val json = jsonProvider.get() as Json
            val serverUrl = configuration.serverUrl
            // Ensure the base URL ends with a slash
            val baseUrl = if (serverUrl.last() != '/') serverUrl + "/" else serverUrl
            Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
                .build()
        }
        else -> throw AssertionError(type)
    }
}
