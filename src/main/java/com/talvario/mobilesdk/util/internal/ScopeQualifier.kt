package com.talvario.mobilesdk.util.internal

import javax.inject.Qualifier

/**
 * Marks the coroutine scope the core's long-lived flows are shared in.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ScopeQualifier
