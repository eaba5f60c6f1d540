/*
 * Maps any DataStore CorruptionException to empty preferences, so reads continue with no stored
 * keys; the exception itself is ignored.
 */
package com.talvario.mobilesdk.core.internal

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

/**
 * Replaces corrupted DataStore preferences with empty ones.
 */
internal object PreferencesCorruptionHandler : (CorruptionException) -> Preferences {
    override fun invoke(ex: CorruptionException): Preferences = emptyPreferences()
}
