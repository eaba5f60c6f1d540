package com.talvario.sdk.internal.di

import javax.inject.Qualifier

/**
 * Dagger qualifier of the SDK graph's SpSharedPreferences binding.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SpSharedPreferences
