package com.talvario.mobilesdk.core.internal

import javax.inject.Qualifier

/**
 * Qualifies the SharedPreferences file cmt_sdk_persisted (the legacy SDK's persisted store).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PersistedMarker
