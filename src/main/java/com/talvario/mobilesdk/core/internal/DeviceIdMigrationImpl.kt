/*
 * Moves a stored device id from older storage into the session id store and then clears the old
 * copies. The lookup tries the persisted preferences, then the plain preferences, then the legacy
 * database, and takes the first non-empty "device_id". Any Throwable is logged at debug level and
 * swallowed, so a failure stops the remaining removals.
 */
package com.talvario.mobilesdk.core.internal

import android.content.SharedPreferences
import androidx.core.content.edit
import com.talvario.mobilesdk.core.internal.database.CoreDatabase
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import javax.inject.Provider
import kotlinx.coroutines.withContext

internal class DeviceIdMigrationImpl(
    @InternalApi private val driveWellPreferences: SharedPreferences,
    @PersistedMarker private val driveWellPersistedPreferences: SharedPreferences,
    private val deviceIdDataStore: SessionIdStore,
    private val dispatchers: DefaultCoroutineDispatchers,
    legacyDatabase: Provider<CoreDatabase>,
) : SessionRefresher {
    // Only create database when needed.
    private val database by lazy { legacyDatabase.get() }

    /**
     * Empty strings count as absent, so persisted "" with plain "abc" returns "abc".
     */
    private suspend fun getDeviceId(): String? {
        val deviceIdFromPersistedPrefs =
            driveWellPersistedPreferences.getString("device_id", null)?.takeIf { it.isNotEmpty() }
        if (deviceIdFromPersistedPrefs != null) {
            return deviceIdFromPersistedPrefs
        }

        val deviceIdFromPlainPrefs =
            driveWellPreferences.getString("device_id", null)?.takeIf { it.isNotEmpty() }
        if (deviceIdFromPlainPrefs != null) {
            return deviceIdFromPlainPrefs
        } else {
            // The lazy database is opened only here, so it is untouched when either preference
            // file holds an id.
            val deviceIdEntity = database.deviceIdDao.getDeviceId()
            return deviceIdEntity?.deviceId?.takeIf { it.isNotEmpty() }
        }
    }

    override suspend fun refresh() =
        withContext(dispatchers.ioDispatcher) {
            try {
                val deviceId = getDeviceId()

                if (deviceId == null) {
                    return@withContext
                }

                // The id is stored before any deletion, so if storing throws, every source keeps
                // its copy.
                deviceIdDataStore.storeSessionId(deviceId)

                // commit = true writes synchronously, so each removal reaches disk before the next
                // step.
                driveWellPreferences.edit(commit = true) { remove("device_id") }

                driveWellPersistedPreferences.edit(commit = true) { remove("device_id") }

                // The legacy table is cleared even when the id came from preferences.
                database.deviceIdDao.clear()
            } catch (error: Throwable) {
                LogFacade.debug(LOG_SENDER, "Unexpected exception during device id migration", error)
            }
        }

    companion object {
        private const val LOG_SENDER = "DeviceIdMigration"
    }
}
