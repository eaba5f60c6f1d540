/*
 * Implements PreferenceStore on a single preferences DataStore: each setter writes one typed key
 * in an edit, each getter maps the store's data flow to that key's value, and clear empties the
 * store.
 */
package com.talvario.cmtfoundation.internal.storage.preferences

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import datastore.PreferenceStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate holds one DataStore for the process, whichever Context reads it, so every
 * CmtPreferencesImpl shares the cmt_preferences file.
 */
private val Context.cmtPreferences by preferencesDataStore(name = "cmt_preferences")

/**
 * The app's key-value settings in one preferences DataStore. getBoolean reads an absent key as
 * false, getNullableBoolean as null.
 */
class CmtPreferencesImpl(private val context: Context) : PreferenceStore {
    // Every getter maps this whole-store flow, so its flow emits again when any key changes, even
    // when its own value is unchanged.
    private val data: Flow<Preferences> get() = context.cmtPreferences.data

    // edit suspends until the change is stored; the getters' flows then emit the new snapshot.
    override suspend fun setString(key: String, value: String) {
        context.cmtPreferences.edit { it[stringPreferencesKey(key)] = value }
    }

    override suspend fun getString(key: String): Flow<String?> = data.map { it[stringPreferencesKey(key)] }

    override suspend fun setInt(key: String, value: Int) {
        context.cmtPreferences.edit { it[intPreferencesKey(key)] = value }
    }

    override suspend fun getInt(key: String): Flow<Int?> = data.map { it[intPreferencesKey(key)] }

    override suspend fun setLong(key: String, value: Long) {
        context.cmtPreferences.edit { it[longPreferencesKey(key)] = value }
    }

    override suspend fun getLong(key: String): Flow<Long?> = data.map { it[longPreferencesKey(key)] }

    override suspend fun setBoolean(key: String, value: Boolean) {
        context.cmtPreferences.edit { it[booleanPreferencesKey(key)] = value }
    }

    // The type is nullable, yet this flow never emits null.
    override suspend fun getBoolean(key: String): Flow<Boolean?> = data.map { it[booleanPreferencesKey(key)] ?: false }

    override suspend fun getNullableBoolean(key: String): Flow<Boolean?> = data.map { it[booleanPreferencesKey(key)] }

    // Removes all keys in one edit, so every getter then emits its absent-key value.
    override suspend fun clear() {
        context.cmtPreferences.edit { it.clear() }
    }
}
