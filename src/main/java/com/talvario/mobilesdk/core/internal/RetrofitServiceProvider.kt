/*
 * Dagger factory for AuthApi. Each get() casts the provider's value to Retrofit, builds the
 * service from it and rejects a null result.
 */
package com.talvario.mobilesdk.core.internal

import dagger.internal.Preconditions
import dagger.internal.Factory
import dagger.internal.Provider
import retrofit2.Retrofit

internal class RetrofitServiceProvider(
        private val retrofitProvider: Provider<*>
): Factory<AuthApi> {
    override fun get(): AuthApi {
        val retrofit = retrofitProvider.get() as Retrofit
        val api = retrofit.create(AuthApi::class.java)
        Preconditions.checkNotNullFromProvides(api)
        return api
    }
}
