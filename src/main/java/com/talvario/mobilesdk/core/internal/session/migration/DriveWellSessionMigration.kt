/*
 * Moves a stored session from legacy storage into the current session token store when isAvailable
 * is called. It tries the legacy Room database first and the DriveWell SharedPreferences second.
 * Both steps run on the IO dispatcher, and the SharedPreferences step runs only when the database
 * step returns false. Each step that finds a session writes it through currentSessionTokenDao
 * before its source is passed to databaseCleanup or cleared.
 */
package com.talvario.mobilesdk.core.internal.session.migration

import javax.inject.Provider
import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.talvario.mobilesdk.core.internal.DatabaseFiles
import com.talvario.mobilesdk.core.internal.FlagChecker
import com.talvario.mobilesdk.core.internal.InternalApi
import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.mobilesdk.core.internal.SessionTokenDao
import com.talvario.mobilesdk.core.internal.database.CoreDatabase
import com.talvario.mobilesdk.core.internal.database.InstallIdDao
import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity
import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity
import com.talvario.mobilesdk.util.internal.CipherService
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Attempts to migrate a session from the legacy DriveWell SDK in the following order:
 *  1- From the cmt-mobile-api-core Room database
 *  2- From cmt-mobile-api-drivewell's SharedPreferences
 *
 * If neither the device's cmt-mobile-api-core database nor SharedPreferences contains a valid session,
 * session migration is skipped and false is returned.
 *
 * If a valid DriveWell session exists it is stored as the current session token and the legacy data is removed. When
 * migrating from the Room database the install ID used by cmt-mobile-api-core is also migrated.
 */
internal class DriveWellSessionMigration(
    private val currentSessionTokenDao: SessionTokenDao,
    private val currentInstallIdDao: InstallIdDao,
    @InternalApi private val driveWellPreferences: SharedPreferences,
    private val keyStoreHelper: CipherService,
    private val dispatchers: DefaultCoroutineDispatchers,
    private val databaseCleanup: DatabaseFiles,
    legacyDatabase: Provider<CoreDatabase>,
) : FlagChecker {

    /**
     * Lazy, so the Provider is only asked for the database once doMigrateFromLegacyDatabase runs,
     * which happens only after the database file check passes.
     */
    private val legacyCoreDatabase  by lazy { legacyDatabase.get() }

    /**
     * The short-circuiting || means a successful database migration skips SharedPreferences
     * entirely, even if they also hold a session.
     */
    override suspend fun isAvailable() = withContext(dispatchers.ioDispatcher) {
        migrateFromLegacyDatabase() || migrateFromSharedPreferences()
    }

    private suspend fun migrateFromLegacyDatabase(): Boolean {
        return try {
            // When this check fails, the method returns false without calling databaseCleanup.
            // Every later exit, whether success, empty table or exception, passes
            // LEGACY_DATABASE_NAME to databaseCleanup.
            if (!databaseCleanup.contains(LEGACY_DATABASE_NAME)) {
                LogFacade.instance.error(TAG, "Legacy database does not exist, skipping migration")
                return false
            }

            LogFacade.instance.error(TAG, "Legacy database does exist, attempting migration")
            doMigrateFromLegacyDatabase()
        } catch (e: Throwable) {
            LogFacade.instance.debug(
                TAG,
                "Unexpected exception during migration",
                e
            )
            // Catches any Throwable, including failures from the lazy Provider or the DAOs, so
            // isAvailable falls through to the SharedPreferences attempt instead of throwing.
            databaseCleanup.add(LEGACY_DATABASE_NAME)
            false
        }
    }

    private suspend fun doMigrateFromLegacyDatabase(): Boolean {
        // first() takes only the current value from the observing Flow. A null result means the
        // legacy table has no session row.
        val legacySession = legacyCoreDatabase.getSessionTokenDao().observeSessionToken().first()

        if (legacySession == null) {
            LogFacade.instance.error(TAG, "Legacy database was empty, skipping migration")
            databaseCleanup.add(LEGACY_DATABASE_NAME)
            return false
        }

        // The legacy entity is inserted as it is, with none of its fields rebuilt.
        currentSessionTokenDao.insertSessionToken(legacySession)

        // The install ID is copied only when the legacy row and its installId are both non-null.
        // It is stored under id 1, and a missing install ID does not fail the migration.
        legacyCoreDatabase.getInstallIdDao().getInstallId()?.installId
            ?.let {
                currentInstallIdDao.insert(InstallIdEntity(1, it))
            }

        databaseCleanup.add(LEGACY_DATABASE_NAME)

        LogFacade.instance.error(TAG, "Legacy database session migration success")
        return true
    }

    private suspend fun migrateFromSharedPreferences(): Boolean {
        return try {
            // The plaintext key wins, and the encrypted key is decrypted only when the plaintext
            // value is null or empty. For example, with no session_id but a non-empty
            // encrypted_session_id, the decrypted value is used. With neither, the value becomes
            // "".
            var sessionId: String? = driveWellPreferences.getString(KEY_SESSION_ID, null).orEmpty()
            if (sessionId.isNullOrEmpty()) {
                sessionId = driveWellPreferences.getString(KEY_ENCRYPTED_SESSION_ID, null)
                sessionId = if (sessionId.isNullOrEmpty()) {
                    ""
                } else {
                    keyStoreHelper.decryptString(sessionId)
                }
            }

            var userId: String? = driveWellPreferences.getString(KEY_USER_ID, null).orEmpty()
            if (userId.isNullOrEmpty()) {
                userId = driveWellPreferences.getString(KEY_ENCRYPTED_USER_ID, null)
                userId = if (userId.isNullOrEmpty()) {
                    ""
                } else {
                    keyStoreHelper.decryptString(userId)
                }
            }

            // A missing short user ID reads as the default 0, which the check below treats as
            // absent.
            val shortUserId = driveWellPreferences.getLong(KEY_SHORT_USER_ID, 0)

            // All three values are required. On this path the preferences are left as they are,
            // unlike the exception path.
            if (sessionId.isNullOrEmpty() || userId.isNullOrEmpty() || shortUserId == 0L) {
                LogFacade.instance.error(TAG, "Skipping shared preferences migration, invalid session")
                return false
            }

            val session = SessionTokenEntity(
                1,
                sessionId,
                null,
                userId,
                shortUserId,
                emptyMap()
            )
            currentSessionTokenDao.insertSessionToken(session)

            clearSharedPreferences()

            LogFacade.instance.error(TAG, "SharedPreferences session migration success")
            true
        } catch (e: Throwable) {
            LogFacade.instance.debug(
                TAG,
                "Unexpected exception during migration",
                e
            )

            // Clearing here means a value that throws, such as one that fails to decrypt, is
            // removed. The next call then finds empty keys and returns false.
            clearSharedPreferences()
            false
        }
    }

    /**
     * commit() writes synchronously, which the lint suppression allows. The caller is already on
     * the IO dispatcher through isAvailable.
     */
    @SuppressLint("ApplySharedPref")
    private fun clearSharedPreferences() {
        with(driveWellPreferences.edit()) {
            remove(KEY_SESSION_ID)
            remove(KEY_ENCRYPTED_SESSION_ID)
            remove(KEY_USER_ID)
            remove(KEY_ENCRYPTED_USER_ID)
            remove(KEY_SHORT_USER_ID)
            commit()
        }
    }

    /**
     * The key names must match the ones the DriveWell SharedPreferences were written with.
     * Otherwise the lookups return nothing and the migration is skipped.
     */
    companion object {
        private const val TAG = "DriveWellSessionMigration"
        private const val LEGACY_DATABASE_NAME = "cmt_mobile_api_core.db"
        private const val KEY_SESSION_ID = "session_id"
        private const val KEY_ENCRYPTED_SESSION_ID = "encrypted_session_id"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_ENCRYPTED_USER_ID = "encrypted_user_id"
        private const val KEY_SHORT_USER_ID = "short_user_id"
    }
}
