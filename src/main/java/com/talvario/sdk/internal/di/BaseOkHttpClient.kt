package com.talvario.sdk.internal.di

import javax.inject.Qualifier

/**
 * Dagger qualifier of the SDK graph's BaseOkHttpClient binding.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseOkHttpClient
