/*
 * Builds SQLCipher-encrypted Room databases and supplies Flow helpers that either defer creating a
 * flow until it is collected or share one flow among collectors.
 */
package com.talvario.mobilesdk.util.internal

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.shareIn
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

internal fun <T : RoomDatabase> buildEncryptedDatabase(
    context: Context,
    klass: Class<T>,
    name: String,
    password: ByteArray,
): T {
    // The native SQLCipher library must be loaded before the open helper factory is used.
    System.loadLibrary("sqlcipher")
    return Room.databaseBuilder(context, klass, name).apply {
        val migrations = emptyList<Migration>()
        // SQLCipher-backed open helper keyed with the given password
        val factory = SupportOpenHelperFactory(password)
        openHelperFactory(factory)
        // No migrations are supplied, so any schema version change drops and recreates the
        // database, and its stored data is lost.
        fallbackToDestructiveMigration()
        setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
        addMigrations(*migrations.toTypedArray())
    }.build()
}

/**
 * Upstream runs only while there are subscribers; new collectors get the last value replayed, and
 * consecutive equal values are dropped.
 */
internal fun <T> Flow<T>.shareProxyFlow(scope: CoroutineScope): Flow<T> =
    shareIn(scope, started = SharingStarted.WhileSubscribed(), replay = 1).distinctUntilChanged()

internal fun <T> proxyFlow(flowGetter: suspend () -> Flow<T>): Flow<T> = flow {
    emitAll(flowGetter())
}
