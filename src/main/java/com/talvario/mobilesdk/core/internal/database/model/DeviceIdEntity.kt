package com.talvario.mobilesdk.core.internal.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Entity model for the `device_id` table. */
@Entity(tableName = "device_id")
data class DeviceIdEntity(

  @PrimaryKey(autoGenerate = true) val id: Long = 0,
  val deviceId: String = ""
) {
  /**
   * Empty companion lets callers attach extension functions to the type.
   */
  companion object
}
