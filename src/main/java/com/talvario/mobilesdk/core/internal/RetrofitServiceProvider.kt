package com.talvario.mobilesdk.core.internal

import retrofit2.Retrofit

internal class RetrofitServiceProvider(
        private val retrofitProvider: D9.g_2<Any>
): D9.c_2<AuthApi> {
    override fun get(): AuthApi {
        // The provider is typed Any; a non-Retrofit value makes this cast throw.
        val retrofit = retrofitProvider.get() as Retrofit
        val api = retrofit.create(AuthApi::class.java)
        D9.f_2.n(api)
        return api
    }
}
