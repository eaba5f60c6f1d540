/*
 * Exposes the caller-supplied OkHttpClient from ServiceConfiguration under the BaseOkHttpClient
 * qualifier, which keeps it apart from the authenticated core client.
 */
package com.talvario.sdk.internal.di

import com.talvario.sdk.types.ServiceConfiguration
import okhttp3.OkHttpClient

interface OkHttpModule {
    companion object {
        /**
         * The base OkHttpClient supplied by the service configuration.
         */
        @BaseOkHttpClient
        fun provideBaseOkHttpClient(
            serviceConfiguration: ServiceConfiguration
        ): OkHttpClient {
            return serviceConfiguration.baseOkHttpClient
        }
    }
}
