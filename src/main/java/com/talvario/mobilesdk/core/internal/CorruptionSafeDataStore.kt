package com.talvario.mobilesdk.core.internal

import javax.inject.Qualifier

/**
 * Qualifies the preferences data store that replaces an unreadable file with empty preferences.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CorruptionSafeDataStore
