/*
 * Backs the string-set contract with the app's database files, where membership means the named
 * database file currently exists on disk.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context

class DatabaseFiles(private val context: Context) : StringSet {

    override operator fun contains(dbName: String): Boolean {
        val path = context.getDatabasePath(dbName)
        return path.exists()
    }

    // Deletes the database with the given name.
    override fun add(dbName: String) {
        context.deleteDatabase(dbName)
    }
}
