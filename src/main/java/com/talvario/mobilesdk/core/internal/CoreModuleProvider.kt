/*
 * Builds a core-module object on each get(), chosen by type from two injected dependencies: an
 * app-info manager, an app-info repository, a Retrofit instance, or, for any other type, a session
 * manager. Every call constructs new objects, including a fresh DefaultCoroutineDispatchers where
 * one is needed. A dependency bound to the wrong type fails with ClassCastException.
 */
package com.talvario.mobilesdk.core.internal

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import com.talvario.mobilesdk.core.internal.appinfo.AppInfoManagerImpl
import com.talvario.mobilesdk.core.internal.database.InstallIdDao
import com.talvario.mobilesdk.core.internal.repository.AppInfoRepositoryImpl
import com.talvario.mobilesdk.core.internal.session.SessionManagerImpl
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Switching provider for core module services; [type] selects the instance to build.
 */
class CoreModuleProvider(private val arg1: Factory<*>, private val `arg2`: Provider<*>, private val type: Int) : Factory<Any> {
  override fun get(): Any =
      when (type) {
        APP_INFO_MANAGER_PROVIDER -> {
          val dispatchers = DefaultCoroutineDispatchers()
          // arg1 must itself be a CoreModuleProvider whose get() returns a KeyValueStore, so the
          // repository is built through a nested switching provider.
          AppInfoManagerImpl(
            dispatchers = dispatchers,
            repository = (arg1 as CoreModuleProvider).get() as KeyValueStore,
            deviceIdFactory = arg2.get() as AsyncStringProvider
          )
        }
        APP_INFO_REPOSITORY_PROVIDER -> {
          AppInfoRepositoryImpl(
            installIdDao = arg1.get() as InstallIdDao,
            deviceIdDataStore = arg2.get() as SessionIdStore
          )
        }
        REFRESH_OKHTTP_CLIENT_PROVIDER -> {
          // arg1 must be an InstanceFactory whose value is the OkHttpClient.
          val client =
            (arg1 as InstanceFactory<*>).get() as OkHttpClient
          // The result copies arg2's Retrofit through newBuilder(), which keeps its base URL and
          // converters, and swaps in arg1's client; the source Retrofit is left unchanged.
          val refreshRetrofit =
            arg2.get() as Retrofit
          val retrofitBuilder =
            refreshRetrofit.newBuilder()
          val retrofit =
            retrofitBuilder
              .client(client)
              .build()
          retrofit
        }
        else -> {
          val dispatchers = DefaultCoroutineDispatchers()
          val sessionStore = arg1.get() as SessionStore
          val tokenRefresher = arg2.get() as SessionRefreshApi
          SessionManagerImpl(dispatchers, sessionStore, tokenRefresher)
        }
      }

  /**
   * Codes run from 0 to 2; any other type, including 3, builds a SessionManagerImpl.
   */
  private companion object {
    private const val APP_INFO_MANAGER_PROVIDER: Int = 0

    private const val APP_INFO_REPOSITORY_PROVIDER: Int = 1

    private const val REFRESH_OKHTTP_CLIENT_PROVIDER: Int = 2
  }

}
