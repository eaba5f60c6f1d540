/*
 * Runs a prepared Room query on the DAO's database and turns every result row into an
 * ActivityRecognitionData, returning them in cursor order. Column positions are resolved by name
 * once before the loop. The stored predictions text is turned into a list by the DAO's cache
 * converter. The cursor is closed and the query released in the finally block, whether the read
 * succeeds or throws.
 */
package app.sensor

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import java.util.concurrent.Callable

class ActivityRecognitionLoader(
    private val activityDao: ActivityDataDao,
    private val roomQuery: RoomSQLiteQuery
) :
    Callable<List<ActivityRecognitionData>> {

    override fun call(): List<ActivityRecognitionData> {
        val _cursor: Cursor = query(activityDao.database, roomQuery, false)
        try {
            // Each lookup throws if its column is absent, so a query lacking any of these six
            // columns fails before any row is read.
            val _cursorIndexOfTrackingConfigVersion: Int = getColumnIndexOrThrow(_cursor, "tracking_config_version")
            val _cursorIndexOfPredictions: Int = getColumnIndexOrThrow(_cursor, "predictions")
            val _cursorIndexOfTimeUnixEpoch: Int = getColumnIndexOrThrow(_cursor, "time_unix_epoch")
            val _cursorIndexOfTrackingState: Int = getColumnIndexOrThrow(_cursor, "tracking_state")
            val _cursorIndexOfBatteryLevel: Int = getColumnIndexOrThrow(_cursor, "battery_level")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            // Sized to the row count so the list does not need to grow while it is filled.
            val _result: MutableList<ActivityRecognitionData> = ArrayList<ActivityRecognitionData>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: ActivityRecognitionData
                val _tmpTrackingConfigVersion: String?
                _tmpTrackingConfigVersion = _cursor.getString(_cursorIndexOfTrackingConfigVersion)
                val _tmpPredictions: List<ActivityRecognitionData.Predictions>
                val _tmp: String
                // Unlike the two nullable string columns, predictions is held as a non-null
                // String, so a NULL value in that column throws instead of yielding an item.
                _tmp = _cursor.getString(_cursorIndexOfPredictions)
                _tmpPredictions = activityDao.cache.predictionsListFromString(_tmp)
                val _tmpTimeUnixEpoch: Long
                _tmpTimeUnixEpoch = _cursor.getLong(_cursorIndexOfTimeUnixEpoch)
                val _tmpTrackingState: String?
                _tmpTrackingState = _cursor.getString(_cursorIndexOfTrackingState)
                val _tmpBatteryLevel: Float
                _tmpBatteryLevel = _cursor.getFloat(_cursorIndexOfBatteryLevel)
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                _item =
                    ActivityRecognitionData(_tmpTrackingConfigVersion,_tmpPredictions,_tmpTimeUnixEpoch,_tmpTrackingState,_tmpBatteryLevel,_tmpId)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            roomQuery.release()
        }
    }
}
