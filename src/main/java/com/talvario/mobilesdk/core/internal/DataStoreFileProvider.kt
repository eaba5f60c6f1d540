package com.talvario.mobilesdk.core.internal

import android.content.Context
import java.io.File

/**
 * Supplies the preferences DataStore file in the no-backup directory.
 */
internal class DataStoreFileProvider(private val context: Context) : () -> File {
    /**
     * noBackupFilesDir keeps this file out of Android auto backup; renaming it orphans stored
     * data.
     */
    override fun invoke(): File =
        File(context.noBackupFilesDir, DATA_STORE_FILE_NAME)

    internal companion object {
        private const val DATA_STORE_FILE_NAME: String = "cmt_data_store.preferences_pb"
    }
}
