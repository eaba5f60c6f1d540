package com.talvario.sdk.internal.di

import javax.inject.Scope

/**
 * Dagger scope of the SDK graph's sensor-engine bindings (DrareRiaModule): one facade, and one
 * of each part taken from it, per component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class OnecmtInternalScope
