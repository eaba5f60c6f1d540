package com.talvario.mobilesdk.core.internal

import android.content.Context
import java.io.File

/**
 * Supplies the session migration DataStore file in the no-backup directory.
 */
internal class SessionMigrationFileProvider(private val context: Context) : () -> File {
    /**
     * Kept apart from the main data store file and excluded from Android auto backup.
     */
    override fun invoke(): File =
        File(context.noBackupFilesDir, SESSION_MIGRATION_STORE_NAME)

    internal companion object {
        private const val SESSION_MIGRATION_STORE_NAME: String = "cmt_session_migration.preferences_pb"
    }
}
