/*
 * Dagger factory for the session refresh API: each get() asks the Retrofit provider for an
 * instance and creates the interface from it.
 */
package com.talvario.mobilesdk.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

/**
 * Provides the session refresh api service created from the retrofit instance.
 */
internal class ApiServiceProvider(private val retrofitProvider: Provider<Retrofit>) : Factory<SessionRefreshApi> {

    override fun get(): SessionRefreshApi {
        val retrofit = retrofitProvider.get()
        val result = retrofit.create(SessionRefreshApi::class.java)
        // Throws at once if create returned null, so injection sites never receive null.
        Preconditions.checkNotNullFromProvides(result)
        return result
    }
}
