/*
 * Writes GeofenceEntity rows for Room. createQuery supplies one INSERT OR REPLACE with sixteen
 * placeholders, and bind fills them from the entity, its location and three embedded time stamps.
 * Each time stamp is spread over bootCount, elapsedRealtimeNanos and systemMillis columns.
 */
package app.zentetra.di

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.talvario.mobilesdk.zentetra.internal.persistence.ZenteTraDb_Impl
import entity.GeofenceEntity
import entity.EventLocationEntity
import entity.DdTimeEntity

/** @noinspection all*/
@Suppress("all")
internal class GeofenceInsertionAdapter(
    @kotlin.Suppress("unused") private val `dao`: GeofenceDao_Impl,
    database: ZenteTraDb_Impl
) : EntityInsertionAdapter<GeofenceEntity>(database) {
  protected override fun createQuery(): String {
    // OR REPLACE makes a row that conflicts with a unique or primary key replace the old row
    // instead of failing the insert.
    return "INSERT OR REPLACE INTO `geofence` (`type`,`transition`,`initialTrigger`,`radius`,`plantTime_bootCount`,`plantTime_elapsedRealtimeNanos`,`plantTime_systemMillis`,`latitude`,`longitude`,`accuracy`,`payloadTime_bootCount`,`payloadTime_elapsedRealtimeNanos`,`payloadTime_systemMillis`,`time_bootCount`,`time_elapsedRealtimeNanos`,`time_systemMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
  }

  /**
   * Indexes are 1-based and follow the column list in createQuery, so adding or reordering a
   * column means renumbering every later bind.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: GeofenceEntity) {
    // A null enum and an enum whose value is null both bind SQL NULL; otherwise the value string
    // is stored.
    val _tmpType: String? = entity.type?.value
    if (_tmpType == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, _tmpType)
    }
    val _tmpTransition: String? = entity.transition?.value
    if (_tmpTransition == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, _tmpTransition)
    }
    val _tmpInitialTrigger: String? = entity.initialTrigger?.value
    if (_tmpInitialTrigger == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, _tmpInitialTrigger)
    }
    // radius and accuracy are widened to Double and bootCount to Long, since the statement binds
    // only double and long numbers.
    statement.bindDouble(4, entity.radius.toDouble())
    val _plantTime: DdTimeEntity = entity.plantTime
    statement.bindLong(5, _plantTime.bootCount.toLong())
    statement.bindLong(6, _plantTime.elapsedRealtimeNanos)
    // Only systemMillis may be null in a time stamp; bootCount and elapsedRealtimeNanos are always
    // written.
    val _tmpSystemMillis: Long? = _plantTime.systemMillis
    if (_tmpSystemMillis == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmpSystemMillis)
    }
    // Columns 8 to 16 come from the location: its coordinates and accuracy, then payloadTime and
    // time laid out like plantTime.
    val _payload: EventLocationEntity = entity.location
    statement.bindDouble(8, _payload.latitude)
    statement.bindDouble(9, _payload.longitude)
    val _tmpAccuracy: Float? = _payload.accuracy
    if (_tmpAccuracy == null) {
      statement.bindNull(10)
    } else {
      statement.bindDouble(10, _tmpAccuracy.toDouble())
    }
    val _payloadTime: DdTimeEntity = _payload.payloadTime
    statement.bindLong(11, _payloadTime.bootCount.toLong())
    statement.bindLong(12, _payloadTime.elapsedRealtimeNanos)
    val _tmpSystemMillis_1: Long? = _payloadTime.systemMillis
    if (_tmpSystemMillis_1 == null) {
      statement.bindNull(13)
    } else {
      statement.bindLong(13, _tmpSystemMillis_1)
    }
    val _time: DdTimeEntity = _payload.time
    statement.bindLong(14, _time.bootCount.toLong())
    statement.bindLong(15, _time.elapsedRealtimeNanos)
    val _tmpSystemMillis_2: Long? = _time.systemMillis
    if (_tmpSystemMillis_2 == null) {
      statement.bindNull(16)
    } else {
      statement.bindLong(16, _tmpSystemMillis_2)
    }
  }
}
