/*
 * Builds a new OkHttpClient on each get call from the base client's builder, so it keeps the base
 * client's settings, and adds session, server-error and server-time interceptors.
 */
package com.talvario.mobilesdk.core.internal

import dagger.internal.Factory
import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor
import okhttp3.OkHttpClient
import javax.inject.Provider
import factories.ModuleSwitchingFactory

/**
 * Creates an [OkHttpClient] by copying the base client and adding the auth headers,
 * server error and server time interceptors.
 */
internal class HttpClientProvider(
  private val baseClientProvider: Provider<OkHttpClient>,
  private val authInterceptorProvider: SessionInterceptorProvider,
  private val serverTimeProvider: ModuleSwitchingFactory,
) : Factory<OkHttpClient> {

  override fun get(): OkHttpClient {
    val baseHttpClient = baseClientProvider.get()
    val authHeadersInterceptor = authInterceptorProvider.get()
    val serverExceptionInterceptor = ServerErrorInterceptor()
    val serverTimeInterceptor = serverTimeProvider.get()

    // Application interceptors run in the order they are added, so the session interceptor sees
    // each request first and the server-time interceptor sits closest to the network.
    return baseHttpClient.newBuilder()
        .addInterceptor(authHeadersInterceptor)
        .addInterceptor(serverExceptionInterceptor)
        .addInterceptor(serverTimeInterceptor)
        .build()
  }

}
