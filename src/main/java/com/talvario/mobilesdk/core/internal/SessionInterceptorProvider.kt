package com.talvario.mobilesdk.core.internal

import dagger.internal.Factory
import com.talvario.mobilesdk.core.internal.network.common.interceptor.AuthHeadersInterceptor

/**
 * Provides the AuthHeadersInterceptor for the given session manager.
 */
internal class SessionInterceptorProvider(private val sessionControllerProvider: A5.c_2<*>) : Factory<Any> {
  /**
   * Each call builds a new interceptor around the same controller provider.
   */
  override fun get(): Any {
    return AuthHeadersInterceptor(sessionControllerProvider)
  }
}
