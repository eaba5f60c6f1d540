/*
 * Runs SDK initialization when Android creates this content provider, and serves no data.
 */
package com.talvario.mobilesdk.zentetra.internal.init

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class DdInit : ContentProvider() {
    override fun onCreate(): Boolean {
        // Passes the application context so that the component never holds an Activity. If the
        // context is null, initialization is skipped.
        context?.let { context ->
            ComponentHolder.initialize(context.applicationContext)
        }
        return true
    }

    /**
     * The query, getType, insert, delete and update methods do nothing: they return null or 0.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0
}
