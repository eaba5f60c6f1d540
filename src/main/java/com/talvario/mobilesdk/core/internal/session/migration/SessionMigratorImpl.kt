/*
 * Runs a one-time session migration on the IO dispatcher, gated by a version number kept in the
 * migration data store. execute reads the stored version and, only when it is absent or below
 * CURRENT_MIGRATION, logs the attempt, calls doMigrate and then stores CURRENT_MIGRATION.
 * doMigrate refreshes the device id migration before checking session migration availability, and
 * logs any throwable instead of rethrowing it.
 */
package com.talvario.mobilesdk.core.internal.session.migration

import com.talvario.mobilesdk.core.internal.DeviceIdMigrationImpl
import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.mobilesdk.core.internal.SyncTask
import com.talvario.mobilesdk.core.internal.SessionMigrationDataStoreImpl
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class SessionMigratorImpl(
    private val sessionMigration: DriveWellSessionMigration,
    private val deviceIdMigration: DeviceIdMigrationImpl,
    private val migrationDataStore: SessionMigrationDataStoreImpl,
    private val dispatchers: DefaultCoroutineDispatchers
) : SyncTask {

    private suspend fun doMigrate() {
        try {
            deviceIdMigration.refresh()

            sessionMigration.isAvailable()
        } catch (e: Throwable) {
            LogFacade.debug(
                message = "Unexpected exception during migration",
                logSource = "SessionMigratorImpl",
                throwable = e
            )
        }
    }

    override suspend fun execute() {
        withContext(dispatchers.ioDispatcher) {
            // first() reads only the current stored value, and null means no version was ever
            // saved; with CURRENT_MIGRATION at 1, a stored 0 migrates and a stored 1 skips.
            val currentMigrationVersion =
                migrationDataStore.countFlow().first()

            // Migrate only when no version is stored yet or the stored one is older
            if (currentMigrationVersion == null || currentMigrationVersion < CURRENT_MIGRATION) {
                val metadata = mapOf(
                    "current_version" to "$currentMigrationVersion",
                    "new_version" to "$CURRENT_MIGRATION"
                )
                LogFacade.error(
                    message = "Attempting session migration",
                    logSource = "SessionMigratorImpl",
                    callSiteInfo = metadata
                )
                doMigrate()
                // Written once doMigrate returns, which it also does after a failure, so later
                // runs skip the migration.
                migrationDataStore.setSessionMigrationVersion(CURRENT_MIGRATION)
            }
        }
    }

    companion object {
        private const val CURRENT_MIGRATION = 1
    }
}
