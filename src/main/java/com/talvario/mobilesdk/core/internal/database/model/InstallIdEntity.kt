/*
 * Defines the Room row for an install identifier; @JvmField exposes both values to Java callers as
 * plain fields.
 */
package com.talvario.mobilesdk.core.internal.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Entity model for the `install_id` table. */
@Entity(tableName = "install_id")
data class InstallIdEntity(
  @PrimaryKey(autoGenerate = true) @JvmField val id: Long = 0,
  @JvmField val installId: String = ""
) {
  companion object
}
