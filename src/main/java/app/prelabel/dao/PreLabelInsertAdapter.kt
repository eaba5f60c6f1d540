/*
 * Writes a PreLabelEntity into the PreLabel table as id, timestamp and classification label, with
 * the label stored as text. Callers reach it through EntityInsertionAdapter's insert methods,
 * which call bind for each entity.
 */
package app.prelabel.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.drives.data.PreLabelEntity
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmttrips.internal.cache.database.TripsDatabase_Impl

@Suppress("UNCHECKED_CAST")
public class PreLabelInsertAdapter(
  @Suppress("UNUSED_PARAMETER")
  __preLabelDao_Impl: PreLabelDao_Impl,
  __db: TripsDatabase_Impl,
) : EntityInsertionAdapter<PreLabelEntity>(__db) {
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `PreLabel` (`id`,`timestamp`,`classification_label`) VALUES (nullif(?, 0),?,?)"

  protected override
      fun bind(statement: SupportSQLiteStatement, entity: PreLabelEntity) {
    // nullif in the query turns an id of 0 into NULL, and any other id is stored as given.
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.timestamp)
    // Maps each label to its constant name, so BIKE becomes "BIKE". A label not listed here
    // throws, so an enum constant without a branch makes the insert fail.
    val _tmp: String = when (entity.classificationLabel) {
      ClassificationLabel.DRIVER -> "DRIVER"
      ClassificationLabel.PASSENGER -> "PASSENGER"
      ClassificationLabel.NOTCAR -> "NOTCAR"
      ClassificationLabel.FOOT -> "FOOT"
      ClassificationLabel.BIKE -> "BIKE"
      ClassificationLabel.TRAIN -> "TRAIN"
      ClassificationLabel.BOAT -> "BOAT"
      ClassificationLabel.BUS -> "BUS"
      ClassificationLabel.MOTORCYCLE -> "MOTORCYCLE"
      ClassificationLabel.PLANE -> "PLANE"
      ClassificationLabel.OTHER -> "OTHER"
      ClassificationLabel.DRIVER_NO_DISTRACTION -> "DRIVER_NO_DISTRACTION"
      else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: ${entity.classificationLabel}")
    }
    statement.bindString(3, _tmp)
  }
}
