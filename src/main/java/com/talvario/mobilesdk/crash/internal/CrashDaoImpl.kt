/*
 * Reads and writes the crash table through Room. Writes run as transactions on Room's coroutine
 * executor. observeCrashes and observePendingCrashes return flows that run their query again
 * whenever Room reports that the crash table changed. All three read paths turn cursor rows into
 * CrashEntity the same way, using the three converter fields for confirmation, escalation state
 * and timestamps. They throw IllegalStateException when a required column cannot be converted. The
 * flow queries are kept for as long as the flow is used, while findCrash releases its query after
 * one run.
 */
package com.talvario.mobilesdk.crash.internal

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import com.talvario.mobilesdk.crash.internal.database.CrashDatabase_Impl
import com.talvario.mobilesdk.crash.internal.database.model.CrashEntity
import com.talvario.mobilesdk.util.internal.ZonedDateTimeConverter
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room database access object for stored crashes */
internal class CrashDaoImpl(val database: CrashDatabase_Impl) : CrashDao {
    /**
     * These converters are shared by all three read paths. If confirmation, escalation state, time
     * or accidentStateUpdatedAt converts to null for any row, the whole read fails.
     */
    val crashConfirmationConverter = CrashConfirmationConverter()
    val crashEscalationStateConverter = CrashEscalationStateConverter()
    val zonedDateTimeConverter = ZonedDateTimeConverter()
    val crashInsertionAdapter = CrashInsertionAdapter(this, database)
    val deleteAllStatement = CrashCleanupStatement(database, 1)

    /**
     * Removes every crash row in one transaction. The statement goes back in the outer finally, so
     * it is released even when the update or the transaction throws.
     */
    override suspend fun deleteAll() {
        // The true flag makes Room run this block on its transaction executor, and the explicit
        // begin and end below wrap the delete.
        CoroutinesRoom.execute(database, true, Callable {
            val statement = deleteAllStatement.acquire()
            try {
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    // The transaction is marked successful only after the delete returns. If
                    // executeUpdateDelete throws, endTransaction runs without it and the delete is
                    // rolled back.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                deleteAllStatement.release(statement)
            }
        })
    }

    override fun observeCrashes(): Flow<List<CrashEntity>> {
        // The query is acquired once for each call of observeCrashes and reused on every re-run of
        // the flow, so call() does not release it.
        val sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM crash", 0)
        val tables = arrayOf("crash")
        // The false flag runs the query outside a transaction. Room calls call() again and emits a
        // fresh list each time the crash table is invalidated.
        return CoroutinesRoom.createFlow(database, false, tables, object : Callable<List<CrashEntity>> {
            override fun call(): List<CrashEntity> {
                val cursor = query(database, sqlQuery, false, null)
                val crashes: ArrayList<CrashEntity>
                try {
                    // Column indexes are looked up by name once per run, so a missing column
                    // throws before any row is read.
                    val crashIdIndex = getColumnIndexOrThrow(cursor, "crashId")
                    val confirmedIndex = getColumnIndexOrThrow(cursor, "confirmed")
                    val crashEscalationStateIndex = getColumnIndexOrThrow(cursor, "crashEscalationStateEntity")
                    val timeIndex = getColumnIndexOrThrow(cursor, "time")
                    val pushExpiresAtIndex = getColumnIndexOrThrow(cursor, "pushExpiresAt")
                    val correlationIdIndex = getColumnIndexOrThrow(cursor, "correlationId")
                    val accidentStateUpdatedAtIndex = getColumnIndexOrThrow(cursor, "accidentStateUpdatedAt")
                    val extrasIndex = getColumnIndexOrThrow(cursor, "extras")
                    val latitudeIndex = getColumnIndexOrThrow(cursor, "latitude")
                    val longitudeIndex = getColumnIndexOrThrow(cursor, "longitude")
                    // The list is presized to the row count, so three rows give a capacity of
                    // three.
                    crashes = ArrayList(cursor.count)
                    while (cursor.moveToNext()) {
                        val crashId = cursor.getString(crashIdIndex)
                        // confirmed is read as nullable and then required, so a NULL column and a
                        // value the converter maps to null both end in the exception below.
                        val confirmedValue = if (cursor.isNull(confirmedIndex)) null else cursor.getString(confirmedIndex)
                        val confirmed = confirmedValue?.let { crashConfirmationConverter.fromValue(it) }
                            ?: throw IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.CrashConfirmationEntity', but it was NULL.")
                        // The escalation state is read without a null check and passed straight to
                        // the converter, and a null result from the converter throws.
                        val crashEscalationStateValue = cursor.getString(crashEscalationStateIndex)
                        val crashEscalationState = crashEscalationStateConverter.fromValue(crashEscalationStateValue)
                            ?: throw IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.CrashEscalationStateEntity', but it was NULL.")
                        val timeValue = if (cursor.isNull(timeIndex)) null else cursor.getLong(timeIndex)
                        val time = zonedDateTimeConverter.toZonedDateTime(timeValue)
                            ?: throw IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.")
                        // pushExpiresAt stays nullable, so a NULL column yields a crash with no
                        // push expiry instead of an exception.
                        val pushExpiresAt = zonedDateTimeConverter.toZonedDateTime(
                            if (cursor.isNull(pushExpiresAtIndex)) null else cursor.getLong(pushExpiresAtIndex)
                        )
                        val correlationId = if (cursor.isNull(correlationIdIndex)) null else cursor.getString(correlationIdIndex)
                        val accidentStateUpdatedAt = zonedDateTimeConverter.toZonedDateTime(
                            if (cursor.isNull(accidentStateUpdatedAtIndex)) null else cursor.getLong(accidentStateUpdatedAtIndex)
                        ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.")
                        val extras = cursor.getString(extrasIndex)
                        // The location is dropped only when both coordinates are NULL. For
                        // example, latitude 52.5 with longitude NULL still builds a LatLngEntity.
                        val location = if (cursor.isNull(latitudeIndex) && cursor.isNull(longitudeIndex)) {
                            null
                        } else {
                            LatLngEntity(cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex))
                        }
                        crashes.add(
                            CrashEntity(
                                crashId, confirmed, location, crashEscalationState, time,
                                pushExpiresAt, correlationId, accidentStateUpdatedAt, extras
                            )
                        )
                    }
                } finally {
                    // The cursor is closed even when a converter throws partway through, so a bad
                    // row does not leave it open.
                    cursor.close()
                }
                return crashes
            }

            // The query is kept for re-runs of the flow and released once the callable is collected
            fun finalize() {
                sqlQuery.release()
            }
        })
    }

    /**
     * Inserts the whole list inside one transaction, so either every crash is written or none is.
     * What happens on a conflicting id is up to CrashInsertionAdapter.
     */
    override suspend fun insertAll(crashes: List<CrashEntity>) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                crashInsertionAdapter.insert(crashes)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * Looks up one crash by id and returns null when no row matches.
     */
    override suspend fun findCrash(crashId: String): CrashEntity? {
        val sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM crash WHERE crashId = ?", 1)
        // SQLite bind positions start at 1, which matches the single placeholder in the query.
        sqlQuery.bindString(1, crashId)
        val cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(database, false, cancellationSignal, Callable<CrashEntity?> {
            val cursor = query(database, sqlQuery, false, null)
            try {
                val crashIdIndex = getColumnIndexOrThrow(cursor, "crashId")
                val confirmedIndex = getColumnIndexOrThrow(cursor, "confirmed")
                val crashEscalationStateIndex = getColumnIndexOrThrow(cursor, "crashEscalationStateEntity")
                val timeIndex = getColumnIndexOrThrow(cursor, "time")
                val pushExpiresAtIndex = getColumnIndexOrThrow(cursor, "pushExpiresAt")
                val correlationIdIndex = getColumnIndexOrThrow(cursor, "correlationId")
                val accidentStateUpdatedAtIndex = getColumnIndexOrThrow(cursor, "accidentStateUpdatedAt")
                val extrasIndex = getColumnIndexOrThrow(cursor, "extras")
                val latitudeIndex = getColumnIndexOrThrow(cursor, "latitude")
                val longitudeIndex = getColumnIndexOrThrow(cursor, "longitude")
                var crash: CrashEntity? = null
                // Only the first row is mapped, so any further rows with the same crashId are
                // ignored.
                if (cursor.moveToFirst()) {
                    val foundCrashId = cursor.getString(crashIdIndex)
                    val confirmedValue = if (cursor.isNull(confirmedIndex)) null else cursor.getString(confirmedIndex)
                    val confirmed = confirmedValue?.let { crashConfirmationConverter.fromValue(it) }
                        ?: throw IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.CrashConfirmationEntity', but it was NULL.")
                    val crashEscalationStateValue = cursor.getString(crashEscalationStateIndex)
                    val crashEscalationState = crashEscalationStateConverter.fromValue(crashEscalationStateValue)
                        ?: throw IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.CrashEscalationStateEntity', but it was NULL.")
                    val timeValue = if (cursor.isNull(timeIndex)) null else cursor.getLong(timeIndex)
                    val time = zonedDateTimeConverter.toZonedDateTime(timeValue)
                        ?: throw IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.")
                    val pushExpiresAt = zonedDateTimeConverter.toZonedDateTime(
                        if (cursor.isNull(pushExpiresAtIndex)) null else cursor.getLong(pushExpiresAtIndex)
                    )
                    val correlationId = if (cursor.isNull(correlationIdIndex)) null else cursor.getString(correlationIdIndex)
                    val accidentStateUpdatedAt = zonedDateTimeConverter.toZonedDateTime(
                        if (cursor.isNull(accidentStateUpdatedAtIndex)) null else cursor.getLong(accidentStateUpdatedAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.")
                    val extras = cursor.getString(extrasIndex)
                    var location: LatLngEntity? = null
                    // This is the same rule as in the flow paths, written the other way round: a
                    // location is built when either coordinate is non-null.
                    if (!cursor.isNull(latitudeIndex) || !cursor.isNull(longitudeIndex)) {
                        location = LatLngEntity(cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex))
                    }
                    crash = CrashEntity(
                        foundCrashId, confirmed, location, crashEscalationState, time,
                        pushExpiresAt, correlationId, accidentStateUpdatedAt, extras
                    )
                }
                crash
            } finally {
                cursor.close()
                // The query is released here, unlike the flow queries, because it runs exactly
                // once. This happens in finally, so it runs even when mapping throws.
                sqlQuery.release()
            }
        })
    }

    /**
     * Runs the CrashDao replaceAll default inside withTransaction, so all of its steps commit
     * together or roll back together.
     */
    override suspend fun updateAll(crashes: List<CrashEntity>) {
        database.withTransaction {
            super@CrashDaoImpl.replaceAll(crashes)
        }
    }

    /**
     * Emits, newest time first, the crashes that lack at least one coordinate, are in TRIAGE and
     * have a push expiry. A new list is emitted whenever the crash table changes.
     */
    override fun observePendingCrashes(): Flow<List<CrashEntity>> {
        val sqlQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM crash " +
                    "WHERE (latitude is NULL OR longitude is NULL)" +
                    "AND crashEscalationStateEntity is 'TRIAGE' " +
                    "AND pushExpiresAt is NOT NULL " +
                    "ORDER BY time DESC",
            0
        )
        val tables = arrayOf("crash")
        return CoroutinesRoom.createFlow(database, false, tables, object : Callable<List<CrashEntity>> {
            override fun call(): List<CrashEntity> {
                val cursor = query(database, sqlQuery, false, null)
                val crashes: ArrayList<CrashEntity>
                try {
                    val crashIdIndex = getColumnIndexOrThrow(cursor, "crashId")
                    val confirmedIndex = getColumnIndexOrThrow(cursor, "confirmed")
                    val crashEscalationStateIndex = getColumnIndexOrThrow(cursor, "crashEscalationStateEntity")
                    val timeIndex = getColumnIndexOrThrow(cursor, "time")
                    val pushExpiresAtIndex = getColumnIndexOrThrow(cursor, "pushExpiresAt")
                    val correlationIdIndex = getColumnIndexOrThrow(cursor, "correlationId")
                    val accidentStateUpdatedAtIndex = getColumnIndexOrThrow(cursor, "accidentStateUpdatedAt")
                    val extrasIndex = getColumnIndexOrThrow(cursor, "extras")
                    val latitudeIndex = getColumnIndexOrThrow(cursor, "latitude")
                    val longitudeIndex = getColumnIndexOrThrow(cursor, "longitude")
                    // The list is sized from the filtered row count. An empty result gives an
                    // empty list, not null.
                    crashes = ArrayList(cursor.count)
                    while (cursor.moveToNext()) {
                        val crashId = cursor.getString(crashIdIndex)
                        val confirmedValue = if (cursor.isNull(confirmedIndex)) null else cursor.getString(confirmedIndex)
                        val confirmed = confirmedValue?.let { crashConfirmationConverter.fromValue(it) }
                            ?: throw IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.CrashConfirmationEntity', but it was NULL.")
                        val crashEscalationStateValue = cursor.getString(crashEscalationStateIndex)
                        val crashEscalationState = crashEscalationStateConverter.fromValue(crashEscalationStateValue)
                            ?: throw IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.CrashEscalationStateEntity', but it was NULL.")
                        val timeValue = if (cursor.isNull(timeIndex)) null else cursor.getLong(timeIndex)
                        val time = zonedDateTimeConverter.toZonedDateTime(timeValue)
                            ?: throw IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.")
                        val pushExpiresAt = zonedDateTimeConverter.toZonedDateTime(
                            if (cursor.isNull(pushExpiresAtIndex)) null else cursor.getLong(pushExpiresAtIndex)
                        )
                        val correlationId = if (cursor.isNull(correlationIdIndex)) null else cursor.getString(correlationIdIndex)
                        val accidentStateUpdatedAt = zonedDateTimeConverter.toZonedDateTime(
                            if (cursor.isNull(accidentStateUpdatedAtIndex)) null else cursor.getLong(accidentStateUpdatedAtIndex)
                        ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.")
                        val extras = cursor.getString(extrasIndex)
                        // The query keeps only rows that miss a coordinate, so a location here is
                        // built only when exactly one of the two coordinates is present.
                        val location = if (cursor.isNull(latitudeIndex) && cursor.isNull(longitudeIndex)) {
                            null
                        } else {
                            LatLngEntity(cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex))
                        }
                        crashes.add(
                            CrashEntity(
                                crashId, confirmed, location, crashEscalationState, time,
                                pushExpiresAt, correlationId, accidentStateUpdatedAt, extras
                            )
                        )
                    }
                } finally {
                    // The cursor is closed before the list is returned or an exception leaves
                    // call().
                    cursor.close()
                }
                return crashes
            }

            // The query is kept for re-runs of the flow and released once the callable is collected
            fun finalize() {
                sqlQuery.release()
            }
        })
    }
}
