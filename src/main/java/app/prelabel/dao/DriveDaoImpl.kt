/*
 * Carries out the drive-table queries declared in DriveDao against the supplied
 * TripsDatabase_Impl. Single-value reads run the SQL once on the calling thread and close their
 * cursor. The list read and the single-drive read return Flows that Room re-queries whenever the
 * Drive table changes. Every write (both inserts, delete, update, updateDrive) wraps one adapter
 * or statement call in its own transaction, commits only when that call returns, and first asserts
 * it is not inside a suspending transaction.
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
import app.drives.data.LocalDrive
import com.talvario.cmttrips.internal.cache.database.TripsDatabase_Impl
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class DriveDaoImpl(
  private val __db: TripsDatabase_Impl,
) : DriveDao() {
  @JvmField
  val database: TripsDatabase_Impl = __db

  private val __insertionAdapterOfDriveEntity1: EntityInsertionAdapter<Any>

  private val __deletionAdapterOfDriveEntity: EntityDeletionOrUpdateAdapter<Any> = DriveDeletionAdapter(__db)

  private val __updateAdapterOfDriveEntity: EntityDeletionOrUpdateAdapter<Any> = RoomEntityWriter(__db, 0)

  private val __preparedStmtOfUpdateDrive: SharedSQLiteStatement

  init {
    this.__insertionAdapterOfDriveEntity1 = DriveInsertionAdapter(__db)
    // Built here but not kept; no remaining method uses them
    object : EntityDeletionOrUpdateAdapter<LocalDrive>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `Drive` WHERE `drive_id` = ?"

      protected override
          fun bind(statement: SupportSQLiteStatement, entity: LocalDrive) {
        statement.bindString(1, entity.driveId)
      }
    }
    object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM Drive WHERE  drive_id = ?"
        return _query
      }
    }
    // This is the one compiled statement for updateDrive. Its placeholders are transportation_mode
    // first and driveId second, so updateDrive must bind them in that order.
    this.__preparedStmtOfUpdateDrive = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE Drive SET transportation_mode = ? WHERE  drive_id = ?"
        return _query
      }
    }
  }

  /**
   * Runs EXISTS on the calling thread, so the single result row holds 1 when a drive with this id
   * is present and 0 otherwise, and 1 becomes true. The cursor and the pooled query are released
   * in finally even if reading throws.
   */
  public override fun existsDrive(driveId: String): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT * FROM Drive WHERE  drive_id = ?)"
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

  public override fun getAllDrives(): Flow<List<LocalDrive>> {
    val _sql: String = "SELECT * FROM Drive"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The Flow re-runs the query each time Room reports a change to the Drive table, and no
    // transaction wraps the read.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Drive"),
        DriveQueryCallable(this, _statement, 0) as Callable<List<LocalDrive>>)
  }

  /**
   * driveId is bound once here, and the same statement is reused on every re-run of the Flow.
   */
  public override fun observeDrive(driveId: String): Flow<LocalDrive?> {
    val _sql: String = "SELECT * FROM Drive WHERE drive_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driveId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Drive"),
        SingleDriveQueryCallable(this, _statement, 0) as Callable<LocalDrive?>)
  }

  /**
   * A driveId that matches no row changes nothing and raises no error.
   */
  public override fun updateDrive(driveId: String, transportationMode: String) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateDrive.acquire()
    var _argIndex: Int = 1
    _stmt.bindString(_argIndex, transportationMode)
    _argIndex = 2
    _stmt.bindString(_argIndex, driveId)
    // The outer finally returns the shared statement for reuse even if the transaction fails to
    // begin or the update throws.
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfUpdateDrive.release(_stmt)
    }
  }

  /**
   * If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the insert
   * back.
   */
  public override fun insert(entity: LocalDrive) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfDriveEntity1.insert(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun insert(entities: List<LocalDrive>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // The whole list is written in one transaction, so a failure on any entity rolls back all of
      // them.
      __insertionAdapterOfDriveEntity1.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * All deletions share one transaction, and an empty list commits without change.
   */
  public override fun delete(entities: List<LocalDrive>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfDriveEntity.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun update(entity: LocalDrive) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfDriveEntity.handle(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }
}
