/*
 * Captures the application context when Android creates this provider, so FgsInitializer can use
 * it later. Every data operation is inert: queries and type lookups return null, and writes report
 * zero rows.
 */
package com.talvario.mobilesdk.fgs.internal.init

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Content provider used only to capture the application context at startup.
 */
internal class FgsInit : ContentProvider() {
    override fun onCreate(): Boolean {
        // If the context is still null, nothing is stored and a later FgsInitializer.initialize
        // would fail on its lateinit context.
        context?.let { FgsInitializer.context = it }
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(
        uri: Uri,
        values: ContentValues?,
    ): Uri? = null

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
