/*
 * Builds a new AuthHeadersInterceptor on each get(), passing the Provider itself rather than a
 * SessionController, so it is up to the interceptor when the controller is resolved.
 */
package com.talvario.mobilesdk.core.internal

import dagger.internal.Factory
import com.talvario.mobilesdk.core.internal.network.common.interceptor.AuthHeadersInterceptor

/**
 * Provides the AuthHeadersInterceptor for the given session manager.
 */
internal class SessionInterceptorProvider(private val sessionControllerProvider: javax.inject.Provider<SessionController>) : Factory<okhttp3.Interceptor> {
  override fun get(): okhttp3.Interceptor {
    return AuthHeadersInterceptor(sessionControllerProvider)
  }
}
