/*
 * Turns a CrashEntity into the ten bound parameters of an insert-or-replace statement on the crash
 * table, which Room's EntityInsertionAdapter runs for each entity it writes. Converters from the
 * dao map the confirmation and escalation stage to strings, and timestamps are written as epoch
 * milliseconds through SystemTimeSource.
 */
package com.talvario.mobilesdk.crash.internal

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.talvario.mobilesdk.crash.internal.database.CrashDatabase_Impl
import com.talvario.mobilesdk.crash.internal.database.model.CrashEntity
import com.talvario.mobilesdk.util.internal.SystemTimeSource

@Suppress("ClassName")
internal class `CrashInsertionAdapter`(
  private val `dao`: CrashDaoImpl,
  __db: CrashDatabase_Impl,
) : EntityInsertionAdapter<CrashEntity>(__db) {
  /**
   * The column order sets the placeholder indexes used in bind, so a column can only be added or
   * moved by changing both together. On a constraint conflict the existing row is replaced instead
   * of the insert failing.
   */
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `crash` (`crashId`,`confirmed`,`crashEscalationStateEntity`,`time`,`pushExpiresAt`,`correlationId`,`accidentStateUpdatedAt`,`extras`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?)"

  public override fun bind(statement: SupportSQLiteStatement, entity: CrashEntity) {
    statement.bindString(1, entity.crashId)
    // confirmed is nullable, so a missing confirmation gives a null string and column 2 is stored
    // as NULL.
    val _tmpConfirmed: String? = with(dao.crashConfirmationConverter) {
      entity.confirmed?.getString()
    }
    if (_tmpConfirmed == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, _tmpConfirmed)
    }
    val _tmpCrashEscalationStateEntity: String = with(dao.crashEscalationStateConverter) {
      entity.stage.getString()
    }
    statement.bindString(3, _tmpCrashEscalationStateEntity)
    // A null time gives null millis and column 4 becomes NULL; columns 5 and 7 follow the same
    // pattern.
    val _tmp: Long? = with(dao.zonedDateTimeConverter) { SystemTimeSource.toEpochMillis(entity.time) }
    if (_tmp == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmp)
    }
    val _tmp_1: Long? = with(dao.zonedDateTimeConverter) {
      SystemTimeSource.toEpochMillis(entity.confirmationEndTime)
    }
    if (_tmp_1 == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmp_1)
    }
    val _tmpCorrelationId: String? = entity.correlationId
    if (_tmpCorrelationId == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmpCorrelationId)
    }
    val _tmp_2: Long? = with(dao.zonedDateTimeConverter) {
      SystemTimeSource.toEpochMillis(entity.accidentStateUpdatedAt)
    }
    if (_tmp_2 == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmp_2)
    }
    statement.bindString(8, entity.extraFields)
    // Both coordinates come from one nullable location, so a row holds both latitude and longitude
    // or neither.
    val _tmpLocation: LatLngEntity? = entity.latLng
    if (_tmpLocation != null) {
      statement.bindDouble(9, _tmpLocation.latitude)
      statement.bindDouble(10, _tmpLocation.longitude)
    } else {
      statement.bindNull(9)
      statement.bindNull(10)
    }
  }
}
