/*
 * Carries out the GeocodedData queries declared in GeocodedDataDao, mapping each row's drive id,
 * start locality, admin area and country code, plus the optional end counterparts, to a
 * GeocodedData. Inserts and updates go through adapters built in init, and deletes go through a
 * RoomEntityWriter. Each write runs in its own transaction on the calling thread. Blocking reads
 * query once and close their cursor, while the list and observe reads return Flows that Room
 * re-queries whenever the GeocodedData table changes. Null end fields are stored and read back as
 * SQL NULL.
 */
package app.prelabel.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.drives.data.GeocodedData
import com.talvario.cmttrips.internal.cache.database.TripsDatabase_Impl
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class GeocodedDataDaoImpl(
  private val __db: TripsDatabase_Impl,
) : GeocodedDataDao() {
  @JvmField
  val database: TripsDatabase_Impl = __db

  /**
   * Only delete uses this adapter, and it hands over the whole list at once.
   */
  private val __deletionAdapterOfGeocodedDataEntity: EntityDeletionOrUpdateAdapter<Any> = RoomEntityWriter(__db, 1)

  private val __insertionAdapterOfGeocodedDataEntity1: EntityInsertionAdapter<GeocodedData>

  /**
   * Only update uses this adapter. It rewrites the full row, so every field of the passed entity
   * overwrites the stored value.
   */
  private val __updateAdapterOfGeocodedDataEntity: EntityDeletionOrUpdateAdapter<GeocodedData>

  init {
    // Binds the eight columns in the order the INSERT names them. INSERT OR ABORT makes a
    // constraint conflict fail the statement instead of replacing the existing row.
    this.__insertionAdapterOfGeocodedDataEntity1 = object : EntityInsertionAdapter<GeocodedData>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `GeocodedData` (`id`,`drive_id`,`start_locality`,`start_admin_area`,`start_country_code`,`end_locality`,`end_admin_area`,`end_country_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override
          fun bind(statement: SupportSQLiteStatement, entity: GeocodedData) {
        // nullif turns an id of 0 into NULL in the stored row, and any other id is written as
        // given.
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.driveId)
        statement.bindString(3, entity.startLocality)
        statement.bindString(4, entity.startAdminArea)
        statement.bindString(5, entity.startCountryCode)
        // The three end fields may be null, so each one binds SQL NULL instead of calling
        // bindString with a null value.
        if (entity.endLocality == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.endLocality!!)
        }
        if (entity.endAdminArea == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.endAdminArea!!)
        }
        if (entity.endCountryCode == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.endCountryCode!!)
        }
      }
    }
    // Built here but not kept; no remaining method uses it
    object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM GeocodedData WHERE drive_id = ?"
        return _query
      }
    }
    // Sets every column, id included, on the row whose id equals the entity's id. Slot 9 repeats
    // that id for the WHERE clause, so the id never changes, while drive_id and the other fields
    // can.
    this.__updateAdapterOfGeocodedDataEntity = object : EntityDeletionOrUpdateAdapter<GeocodedData>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `GeocodedData` SET `id` = ?,`drive_id` = ?,`start_locality` = ?,`start_admin_area` = ?,`start_country_code` = ?,`end_locality` = ?,`end_admin_area` = ?,`end_country_code` = ? WHERE `id` = ?"

      protected override
          fun bind(statement: SupportSQLiteStatement, entity: GeocodedData) {
        // Slots 1 to 8 are bound the same way as in the insert adapter.
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.driveId)
        statement.bindString(3, entity.startLocality)
        statement.bindString(4, entity.startAdminArea)
        statement.bindString(5, entity.startCountryCode)
        if (entity.endLocality == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.endLocality!!)
        }
        if (entity.endAdminArea == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.endAdminArea!!)
        }
        if (entity.endCountryCode == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.endCountryCode!!)
        }
        statement.bindLong(9, entity.id.toLong())
      }
    }
  }

  /**
   * EXISTS yields one row holding 1 or 0. For example, an entry with this driveId gives 1 and so
   * returns true, and an empty cursor also gives false.
   */
  public override fun existsGeocodedData(driveId: String): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT * FROM GeocodedData WHERE  drive_id = ?)"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driveId)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {

      val _result: Boolean
      if (_cursor.moveToFirst()) {
        val _tmp: Int
        _tmp = _cursor.getInt(0)
        _result = _tmp != 0
      } else {
        _result = false
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * The Flow re-runs call whenever the GeocodedData table changes and emits the freshly built
   * list.
   */
  public override fun getAllGeocodedData(): Flow<List<GeocodedData>> {
    val _sql: String = "SELECT * FROM GeocodedData"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("GeocodedData"), object :
        Callable<List<GeocodedData>> {
      public override fun call(): List<GeocodedData> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          // Column indices are looked up by name on each run, so the column order of SELECT * does
          // not matter, and a missing column throws.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriveId: Int = getColumnIndexOrThrow(_cursor, "drive_id")
          val _cursorIndexOfStartLocality: Int = getColumnIndexOrThrow(_cursor, "start_locality")
          val _cursorIndexOfStartAdminArea: Int = getColumnIndexOrThrow(_cursor, "start_admin_area")
          val _cursorIndexOfStartCountryCode: Int = getColumnIndexOrThrow(_cursor, "start_country_code")
          val _cursorIndexOfEndLocality: Int = getColumnIndexOrThrow(_cursor, "end_locality")
          val _cursorIndexOfEndAdminArea: Int = getColumnIndexOrThrow(_cursor, "end_admin_area")
          val _cursorIndexOfEndCountryCode: Int = getColumnIndexOrThrow(_cursor, "end_country_code")
          val _result: MutableList<GeocodedData> = mutableListOf<GeocodedData>()
          // An empty table exits the loop at once and emits an empty list.
          while (_cursor.moveToNext()) {
            val _item: GeocodedData
            _item = GeocodedData(
                _cursor.getInt(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfDriveId),
                _cursor.getString(_cursorIndexOfStartLocality),
                _cursor.getString(_cursorIndexOfStartAdminArea),
                _cursor.getString(_cursorIndexOfStartCountryCode),
                if (_cursor.isNull(_cursorIndexOfEndLocality)) null else _cursor.getString(_cursorIndexOfEndLocality),
                if (_cursor.isNull(_cursorIndexOfEndAdminArea)) null else _cursor.getString(_cursorIndexOfEndAdminArea),
                if (_cursor.isNull(_cursorIndexOfEndCountryCode)) null else _cursor.getString(_cursorIndexOfEndCountryCode))
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Every re-run of the Flow shares this pooled statement, so it is handed back only when this
      // callable is finalized, not after each query.
      protected fun finalize() {
        _statement.release()
      }
    })}

  /**
   * Emits null while no entry has this driveId, then the entry once one appears, and checks again
   * on each change to the table.
   */
  public override fun observeGeocodedData(driveId: String): Flow<GeocodedData?> {
    val _sql: String = "SELECT * FROM GeocodedData WHERE drive_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driveId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("GeocodedData"), object :
        Callable<GeocodedData?> {
      public override fun call(): GeocodedData? {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriveId: Int = getColumnIndexOrThrow(_cursor, "drive_id")
          val _cursorIndexOfStartLocality: Int = getColumnIndexOrThrow(_cursor, "start_locality")
          val _cursorIndexOfStartAdminArea: Int = getColumnIndexOrThrow(_cursor, "start_admin_area")
          val _cursorIndexOfStartCountryCode: Int = getColumnIndexOrThrow(_cursor, "start_country_code")
          val _cursorIndexOfEndLocality: Int = getColumnIndexOrThrow(_cursor, "end_locality")
          val _cursorIndexOfEndAdminArea: Int = getColumnIndexOrThrow(_cursor, "end_admin_area")
          val _cursorIndexOfEndCountryCode: Int = getColumnIndexOrThrow(_cursor, "end_country_code")
          var _result: GeocodedData? = null
          // There is no ORDER BY, so if several rows share the driveId, whichever row SQLite
          // returns first is used and the rest are ignored.
          if (_cursor.moveToFirst()) {
            _result = GeocodedData(
                _cursor.getInt(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfDriveId),
                _cursor.getString(_cursorIndexOfStartLocality),
                _cursor.getString(_cursorIndexOfStartAdminArea),
                _cursor.getString(_cursorIndexOfStartCountryCode),
                if (_cursor.isNull(_cursorIndexOfEndLocality)) null else _cursor.getString(_cursorIndexOfEndLocality),
                if (_cursor.isNull(_cursorIndexOfEndAdminArea)) null else _cursor.getString(_cursorIndexOfEndAdminArea),
                if (_cursor.isNull(_cursorIndexOfEndCountryCode)) null else _cursor.getString(_cursorIndexOfEndCountryCode))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })}

  /**
   * This is the blocking form of observeGeocodedData. It runs one query on the calling thread,
   * returns null when no row matches, and releases the cursor and pooled statement in finally.
   */
  public override fun getGeocodedData(driveId: String): GeocodedData? {
    val _sql: String = "SELECT * FROM GeocodedData WHERE drive_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driveId)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfDriveId: Int = getColumnIndexOrThrow(_cursor, "drive_id")
      val _cursorIndexOfStartLocality: Int = getColumnIndexOrThrow(_cursor, "start_locality")
      val _cursorIndexOfStartAdminArea: Int = getColumnIndexOrThrow(_cursor, "start_admin_area")
      val _cursorIndexOfStartCountryCode: Int = getColumnIndexOrThrow(_cursor, "start_country_code")
      val _cursorIndexOfEndLocality: Int = getColumnIndexOrThrow(_cursor, "end_locality")
      val _cursorIndexOfEndAdminArea: Int = getColumnIndexOrThrow(_cursor, "end_admin_area")
      val _cursorIndexOfEndCountryCode: Int = getColumnIndexOrThrow(_cursor, "end_country_code")
      val _result: GeocodedData?
      if (_cursor.moveToFirst()) {
        val _tmpId: Int = _cursor.getInt(_cursorIndexOfId)
        val _tmpDriveId: String = _cursor.getString(_cursorIndexOfDriveId)
        val _tmpStartLocality: String = _cursor.getString(_cursorIndexOfStartLocality)
        val _tmpStartAdminArea: String = _cursor.getString(_cursorIndexOfStartAdminArea)
        val _tmpStartCountryCode: String = _cursor.getString(_cursorIndexOfStartCountryCode)
        // A NULL end column becomes a Kotlin null rather than a string, matching how the adapters
        // store a null field.
        val _tmpEndLocality: String? =
            if (_cursor.isNull(_cursorIndexOfEndLocality)) null else _cursor.getString(_cursorIndexOfEndLocality)
        val _tmpEndAdminArea: String? =
            if (_cursor.isNull(_cursorIndexOfEndAdminArea)) null else _cursor.getString(_cursorIndexOfEndAdminArea)
        val _tmpEndCountryCode: String? =
            if (_cursor.isNull(_cursorIndexOfEndCountryCode)) null else _cursor.getString(_cursorIndexOfEndCountryCode)
        _result = GeocodedData(_tmpId, _tmpDriveId, _tmpStartLocality, _tmpStartAdminArea,
            _tmpStartCountryCode, _tmpEndLocality, _tmpEndAdminArea, _tmpEndCountryCode)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Any constraint failure from INSERT OR ABORT propagates out, and endTransaction then rolls the
   * insert back because setTransactionSuccessful is skipped.
   */
  public override fun insert(entity: GeocodedData) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfGeocodedDataEntity1.insert(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * An entity whose id matches no row updates nothing and raises no error.
   */
  public override fun update(entity: GeocodedData) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfGeocodedDataEntity.handle(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * All entities are inserted in one transaction, so one failing row rolls back the whole list.
   */
  public override fun insert(entities: List<GeocodedData>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfGeocodedDataEntity1.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes the listed entries together and commits only if every deletion returns.
   */
  public override fun delete(entities: List<GeocodedData>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfGeocodedDataEntity.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }
}
