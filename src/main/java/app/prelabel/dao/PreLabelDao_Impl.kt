/*
 * Room-style DAO over TripsDatabase_Impl that reads, writes and deletes PreLabel rows. Each write
 * goes through an adapter inside its own transaction. Reads run a plain select and build a
 * PreLabelEntity from each row, turning the stored label text into a ClassificationLabel with
 * parseLabel. The insert adapter is handed this DAO as well as the database.
 */
package app.prelabel.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.drives.data.PreLabelEntity
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmttrips.internal.cache.database.TripsDatabase_Impl

class PreLabelDao_Impl(
  val database: TripsDatabase_Impl
) : PreLabelDao() {
  val
      insertAdapter: PreLabelInsertAdapter =
      PreLabelInsertAdapter(this, database)

  val deleteAdapter: RoomEntityWriter = RoomEntityWriter(database, 2)

  public override fun deletePreLabel(entity: PreLabelEntity): Unit {
    val _db: RoomDatabase = database
    // Room throws here if the calling thread is inside a suspending transaction, so this blocking
    // write cannot deadlock against it.
    _db.assertNotSuspendingTransaction()
    _db.beginTransaction()
    try {
      deleteAdapter.handle(entity)
      // Skipped when handle throws, so endTransaction in finally rolls the delete back instead of
      // committing it.
      _db.setTransactionSuccessful()
    } finally {
      _db.endTransaction()
    }
  }

  public override fun getAllPreLabels(): List<PreLabelEntity> {
    val _sql: String = "select * from PreLabel"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _db: RoomDatabase = database
    _db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(_db, _statement, false)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
      val _cursorIndexOfClassificationLabel: Int = getColumnIndexOrThrow(_cursor, "classification_label")
      // The list is sized to the row count up front, so it is not grown while rows are added.
      val _result: MutableList<PreLabelEntity> = ArrayList<PreLabelEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpTimestamp: Long
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
        val _tmpClassificationLabel: ClassificationLabel
        val _tmp: String = _cursor.getString(_cursorIndexOfClassificationLabel)
        // Any label text that parseLabel does not know throws, and that aborts the whole read
        // rather than skipping the row.
        _tmpClassificationLabel = parseLabel(_tmp)
        val _item: PreLabelEntity = PreLabelEntity(_tmpId,_tmpTimestamp,_tmpClassificationLabel)
        _result.add(_item)
      }
      return _result
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the pooled statement is
      // returned on every path.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * The update is an insert through insertAdapter, so whether an existing row with the same id is
   * replaced depends on that adapter.
   */
  public override fun updatePreLabel(entity: PreLabelEntity): Unit {
    val _db: RoomDatabase = database
    _db.assertNotSuspendingTransaction()
    _db.beginTransaction()
    try {
      insertAdapter.insert(entity)
      _db.setTransactionSuccessful()
    } finally {
      _db.endTransaction()
    }
  }

  companion object {
    @JvmStatic
    fun parseLabel(__value: String): ClassificationLabel {
      when (__value) {
        "NOTCAR" -> return ClassificationLabel.NOTCAR
        "DRIVER_NO_DISTRACTION" -> return ClassificationLabel.DRIVER_NO_DISTRACTION
        "BUS" -> return ClassificationLabel.BUS
        "BIKE" -> return ClassificationLabel.BIKE
        "BOAT" -> return ClassificationLabel.BOAT
        "FOOT" -> return ClassificationLabel.FOOT
        "OTHER" -> return ClassificationLabel.OTHER
        "PLANE" -> return ClassificationLabel.PLANE
        "TRAIN" -> return ClassificationLabel.TRAIN
        "MOTORCYCLE" -> return ClassificationLabel.MOTORCYCLE
        "PASSENGER" -> return ClassificationLabel.PASSENGER
        "DRIVER" -> return ClassificationLabel.DRIVER
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + __value)
      }
    }
  }
}
