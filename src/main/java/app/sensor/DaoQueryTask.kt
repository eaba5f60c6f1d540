/*
 * Runs one of eleven database operations, chosen by taskId, against a DAO passed in as an untyped
 * owner, and returns its result through Callable.call. Ids 0, 2, 5, 6, 9 and every id above 9 or
 * below 0 insert the payload through the owner's insert adapter and return Unit. Ids 1, 3, 4 and 7
 * run a RoomSQLiteQuery and map each row into a list of entities, and id 8 reads a single Long.
 * Each branch casts owner and payload to fixed types, so a caller must pair each taskId with the
 * matching DAO and argument, or call fails with a ClassCastException.
 */
package app.sensor

import androidx.room.util.query
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.RoomSQLiteQuery
import android.database.Cursor
import androidx.room.RoomDatabase
import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.SignificantMotionData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl
import java.util.concurrent.Callable

/**
 * A [Callable] that runs one of several DAO operations, selected by [taskId].
 *
 * Write operations run inside a transaction. Read operations run a query and map the
 * resulting cursor.
 *
 * @property owner The DAO instance on which to run the operation.
 * @property taskId Selects the operation to run.
 * @property payload The operation's argument: an [RoomSQLiteQuery] query, a list of entities,
 * or a single entity.
 */
internal class DaoQueryTask(
    val owner: Any,
    val taskId: Int,
    val payload: Any
) : Callable<Any> {
    /**
     * The payload casts to List<T> cannot check the element type at runtime, so a list of the
     * wrong entity type passes the cast and fails only when the adapter reads its elements.
     */
    @Suppress("UNCHECKED_CAST")
    override fun call(): Any {
        // Ids map to owners as follows: 0 and 1 to MotionDataDao, 2 to ActivityDataDao, 3 to
        // GyroscopeDaoImpl, 4 to MagnetometerDaoImpl, 5 to CollectPeriodDao, 6 to LocationDataDao,
        // 7 to InfractionDao, 8 to AccelerometerDao and 9 to GravityDataDao. Any other value, such
        // as 10 or -1, falls to the HeartbeatDaoImpl insert.
        when (taskId) {
            0 -> {
                val _this = owner as MotionDataDao
                // The whole list is inserted in one transaction, so the rows are committed
                // together or not at all. If insert throws, setTransactionSuccessful is skipped,
                // and the endTransaction in finally rolls every row back.
                _this.database.beginTransaction()
                try {
                    // This branch calls the owner's updateAdapter, while the other list inserts
                    // call an insert adapter; its payload must be a List<SignificantMotionData>.
                    _this.updateAdapter.insert(payload as List<SignificantMotionData>)
                    _this.database.setTransactionSuccessful()
                    // The return is inside try, so the finally block still runs endTransaction,
                    // committing the insert, before Unit reaches the caller.
                    return Unit
                } finally {
                    // endTransaction commits only when setTransactionSuccessful was reached first.
                    // Otherwise it rolls back and lets the exception from insert carry on to the
                    // caller of call.
                    _this.database.endTransaction()
                }
            }
            1 -> {
                val _this = owner as MotionDataDao
                val _query = payload as RoomSQLiteQuery
                // The query runs on the owner's database without a transaction. The value of the
                // try expression, the mapped list, becomes the value of let and so the result of
                // call.
                return query(_this.database, _query, false).let { _cursor ->
                    try {
                        // Each column index is looked up once by name before the loop, so the
                        // SELECT may list its columns in any order. A query that leaves out any of
                        // these five names throws here, before any row is read.
                        val _cursorIndexOfReportedTime = getColumnIndexOrThrow(_cursor, "reported_time")
                        val _cursorIndexOfTimeUnixEpoch = getColumnIndexOrThrow(_cursor, "time_unix_epoch")
                        val _cursorIndexOfBatteryLevel = getColumnIndexOrThrow(_cursor, "battery_level")
                        val _cursorIndexOfTrackingState = getColumnIndexOrThrow(_cursor, "tracking_state")
                        val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                        // The list is sized from the cursor's row count, so a query matching no
                        // rows returns an empty list, never null.
                        val _result = ArrayList<SignificantMotionData>(_cursor.count)
                        // A new cursor sits before its first row, so the first moveToNext moves to
                        // row 0. The loop ends when moveToNext returns false after the last row.
                        while (_cursor.moveToNext()) {
                            val _tmpReportedTime: Long
                            _tmpReportedTime = _cursor.getLong(_cursorIndexOfReportedTime)
                            val _tmpTimeUnixEpoch: Long
                            _tmpTimeUnixEpoch = _cursor.getLong(_cursorIndexOfTimeUnixEpoch)
                            val _tmpBatteryLevel: Float
                            _tmpBatteryLevel = _cursor.getFloat(_cursorIndexOfBatteryLevel)
                            val _tmpTrackingState: String
                            _tmpTrackingState = _cursor.getString(_cursorIndexOfTrackingState)
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_cursorIndexOfId)
                            // The fifth constructor argument is fixed at 0L for every row and is
                            // not read from the cursor. The id column is passed by name.
                            _result.add(
                                SignificantMotionData(
                                    _tmpReportedTime,
                                    _tmpTimeUnixEpoch,
                                    _tmpBatteryLevel,
                                    _tmpTrackingState,
                                    0L,
                                    id = _tmpId
                                )
                            )
                        }
                        // The list is the last expression of try, so it is what let yields, after
                        // finally has closed the cursor and released the query.
                        _result
                    } finally {
                        // The cursor is closed before _query.release(). Both run whether mapping
                        // succeeded or threw.
                        _cursor.close()
                        _query.release()
                    }
                }
            }
            2 -> {
                val _this = owner as ActivityDataDao
                _this.database.beginTransaction()
                try {
                    _this.insertAdapter.insert(payload as List<ActivityRecognitionData>)
                    _this.database.setTransactionSuccessful()
                    return Unit
                } finally {
                    _this.database.endTransaction()
                }
            }
            // This owner keeps its database in __db rather than database, and its query must
            // supply the six columns looked up below.
            3 -> {
                val _this = owner as GyroscopeDaoImpl
                val _query = payload as RoomSQLiteQuery
                // Apart from the owner's field names and the columns it reads, this branch follows
                // the same look-up, loop and cleanup steps as the motion query.
                return query(_this.__db, _query, false).let { _cursor ->
                    try {
                        val _cursorIndexOfTimeUnixEpoch = getColumnIndexOrThrow(_cursor, "time_unix_epoch")
                        val _cursorIndexOfGyroX = getColumnIndexOrThrow(_cursor, "gyro_x")
                        val _cursorIndexOfGyroY = getColumnIndexOrThrow(_cursor, "gyro_y")
                        val _cursorIndexOfGyroZ = getColumnIndexOrThrow(_cursor, "gyro_z")
                        val _cursorIndexOfTrackingState = getColumnIndexOrThrow(_cursor, "tracking_state")
                        val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                        val _result = ArrayList<GyroscopeData>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _tmpTimeUnixEpoch: Long
                            _tmpTimeUnixEpoch = _cursor.getLong(_cursorIndexOfTimeUnixEpoch)
                            val _tmpGyroX: Float
                            _tmpGyroX = _cursor.getFloat(_cursorIndexOfGyroX)
                            val _tmpGyroY: Float
                            _tmpGyroY = _cursor.getFloat(_cursorIndexOfGyroY)
                            val _tmpGyroZ: Float
                            _tmpGyroZ = _cursor.getFloat(_cursorIndexOfGyroZ)
                            val _tmpTrackingState: String
                            _tmpTrackingState = _cursor.getString(_cursorIndexOfTrackingState)
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_cursorIndexOfId)
                            _result.add(
                                GyroscopeData(
                                    _tmpTimeUnixEpoch,
                                    _tmpGyroX,
                                    _tmpGyroY,
                                    _tmpGyroZ,
                                    _tmpTrackingState,
                                    id = _tmpId
                                )
                            )
                        }
                        _result
                    } finally {
                        // The cursor is closed before the query is released, on success and on
                        // exception alike, as in every read branch.
                        _cursor.close()
                        _query.release()
                    }
                }
            }
            4 -> {
                val _this = owner as MagnetometerDaoImpl
                val _query = payload as RoomSQLiteQuery
                // A magnetometer row needs eleven columns: accuracy and computed_bias are read as
                // Int, the six bias and mag axes as Float, and the time and id as Long.
                return query(_this.database, _query, false).let { _cursor ->
                    try {
                        val _cursorIndexOfAccuracy = getColumnIndexOrThrow(_cursor, "accuracy")
                        val _cursorIndexOfTimeUnixEpoch = getColumnIndexOrThrow(_cursor, "time_unix_epoch")
                        val _cursorIndexOfBiasX = getColumnIndexOrThrow(_cursor, "bias_x")
                        val _cursorIndexOfBiasY = getColumnIndexOrThrow(_cursor, "bias_y")
                        val _cursorIndexOfBiasZ = getColumnIndexOrThrow(_cursor, "bias_z")
                        val _cursorIndexOfMagX = getColumnIndexOrThrow(_cursor, "mag_x")
                        val _cursorIndexOfMagY = getColumnIndexOrThrow(_cursor, "mag_y")
                        val _cursorIndexOfMagZ = getColumnIndexOrThrow(_cursor, "mag_z")
                        val _cursorIndexOfComputedBias = getColumnIndexOrThrow(_cursor, "computed_bias")
                        val _cursorIndexOfTrackingState = getColumnIndexOrThrow(_cursor, "tracking_state")
                        val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                        val _result = ArrayList<MagnetometerData>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _tmpAccuracy: Int
                            _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy)
                            val _tmpTimeUnixEpoch: Long
                            _tmpTimeUnixEpoch = _cursor.getLong(_cursorIndexOfTimeUnixEpoch)
                            val _tmpBiasX: Float
                            _tmpBiasX = _cursor.getFloat(_cursorIndexOfBiasX)
                            val _tmpBiasY: Float
                            _tmpBiasY = _cursor.getFloat(_cursorIndexOfBiasY)
                            val _tmpBiasZ: Float
                            _tmpBiasZ = _cursor.getFloat(_cursorIndexOfBiasZ)
                            val _tmpMagX: Float
                            _tmpMagX = _cursor.getFloat(_cursorIndexOfMagX)
                            val _tmpMagY: Float
                            _tmpMagY = _cursor.getFloat(_cursorIndexOfMagY)
                            val _tmpMagZ: Float
                            _tmpMagZ = _cursor.getFloat(_cursorIndexOfMagZ)
                            val _tmpComputedBias: Int
                            _tmpComputedBias = _cursor.getInt(_cursorIndexOfComputedBias)
                            val _tmpTrackingState: String
                            _tmpTrackingState = _cursor.getString(_cursorIndexOfTrackingState)
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_cursorIndexOfId)
                            _result.add(
                                MagnetometerData(
                                    _tmpAccuracy,
                                    _tmpTimeUnixEpoch,
                                    _tmpBiasX,
                                    _tmpBiasY,
                                    _tmpBiasZ,
                                    _tmpMagX,
                                    _tmpMagY,
                                    _tmpMagZ,
                                    _tmpComputedBias,
                                    _tmpTrackingState,
                                    id = _tmpId
                                )
                            )
                        }
                        _result
                    } finally {
                        _cursor.close()
                        _query.release()
                    }
                }
            }
            5 -> {
                // This DAO has no direct database field. Its owner is cast to DrareRiaDatabase and
                // its handler to SensorDataInsertAdapter.
                val _this = owner as CollectPeriodDao
                // The payload here is a single CollectOnlyPeriodData, not a list, and it is
                // inserted inside the same begin, mark-successful and end transaction steps as the
                // list inserts.
                val _db = _this.owner as DrareRiaDatabase
                _db.beginTransaction()
                try {
                    (_this.handler as SensorDataInsertAdapter).insert(payload as CollectOnlyPeriodData)
                    _db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _db.endTransaction()
                }
            }
            6 -> {
                val _this = owner as LocationDataDao
                // LocationDataDao exposes its database and adapter as __db and
                // __insertAdapterOfLocationData, so this branch cannot share code with the other
                // list inserts.
                _this.__db.beginTransaction()
                try {
                    _this.__insertAdapterOfLocationData.insert(payload as List<LocationData>)
                    _this.__db.setTransactionSuccessful()
                    return Unit
                } finally {
                    _this.__db.endTransaction()
                }
            }
            7 -> {
                val _this = owner as InfractionDao
                val _query = payload as RoomSQLiteQuery
                // Infraction rows are read from six columns, but only four of them go into the
                // constructor.
                return query(_this.database, _query, false).let { _cursor ->
                    try {
                        val _cursorIndexOfTimeUnixEpoch = getColumnIndexOrThrow(_cursor, "time_unix_epoch")
                        val _cursorIndexOfTimeZone = getColumnIndexOrThrow(_cursor, "time_zone")
                        val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                        val _cursorIndexOfValue = getColumnIndexOrThrow(_cursor, "value")
                        val _cursorIndexOfTrackingState = getColumnIndexOrThrow(_cursor, "tracking_state")
                        val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                        val _result = ArrayList<InfractionData>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _tmpTimeUnixEpoch: Long
                            _tmpTimeUnixEpoch = _cursor.getLong(_cursorIndexOfTimeUnixEpoch)
                            val _tmpTimeZone: Int
                            _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone)
                            val _tmpType: String
                            _tmpType = _cursor.getString(_cursorIndexOfType)
                            val _tmpValue: Int
                            _tmpValue = _cursor.getInt(_cursorIndexOfValue)
                            // The constructor takes type, then a fixed 0L, time zone, value, a
                            // fixed 97 and the epoch time, in that order. This differs from the
                            // column order, so swapping arguments of the same type would compile
                            // and store the wrong values.
                            val _item = InfractionData(
                                _tmpType,
                                0L,
                                _tmpTimeZone,
                                _tmpValue,
                                97,
                                _tmpTimeUnixEpoch
                            )
                            // Tracking state and id are not constructor arguments here, so they
                            // are set as properties on the new item before it is added to the
                            // list.
                            _item.trackingState = _cursor.getString(_cursorIndexOfTrackingState)
                            _item.id = _cursor.getLong(_cursorIndexOfId)
                            _result.add(_item)
                        }
                        _result
                    } finally {
                        _cursor.close()
                        _query.release()
                    }
                }
            }
            8 -> {
                val _this = owner as AccelerometerDao
                val _query = payload as RoomSQLiteQuery
                return query(_this.database, _query, false).let { _cursor ->
                    try {
                        val _result: Long
                        // The result comes from column 0 of the first row, whatever that column is
                        // named. A query matching no rows yields 0L: an empty result gives 0L, and
                        // a first row holding 42 gives 42L.
                        if (_cursor.moveToFirst()) {
                            val _tmp: Long
                            _tmp = _cursor.getLong(0)
                            _result = _tmp
                        } else {
                            _result = 0L
                        }
                        // This branch returns a boxed Long, not a list, so the caller must cast
                        // the result of call to Long for id 8.
                        _result
                    } finally {
                        _cursor.close()
                        _query.release()
                    }
                }
            }
            9 -> {
                val _this = owner as GravityDataDao
                _this.database.beginTransaction()
                try {
                    // Same single-transaction list insert as id 0, but through GravityDataDao's
                    // insertAdapter with a List<GravityData>.
                    _this.insertAdapter.insert(payload as List<GravityData>)
                    _this.database.setTransactionSuccessful()
                    return Unit
                } finally {
                    _this.database.endTransaction()
                }
            }
            else -> {
                // This is the fallback for any taskId not matched above, so an unknown id runs a
                // heartbeat insert rather than failing. A payload of another type then fails the
                // cast.
                val _this = owner as HeartbeatDaoImpl
                _this.database.beginTransaction()
                try {
                    _this.insertAdapter.insert(payload as List<HeartbeatData>)
                    _this.database.setTransactionSuccessful()
                    return Unit
                } finally {
                    _this.database.endTransaction()
                }
            }
        }
    }
}
