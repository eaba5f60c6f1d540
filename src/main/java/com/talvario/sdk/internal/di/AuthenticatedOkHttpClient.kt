package com.talvario.sdk.internal.di

import javax.inject.Qualifier

/**
 * Dagger qualifier of the SDK graph's AuthenticatedOkHttpClient binding.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthenticatedOkHttpClient
