package com.talvario.mobilesdk.core.internal.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** This class represents a Room database entity for storing current user session data. */
@Entity(tableName = "SessionTokens")
data class SessionTokenEntity(

  /** Unique identifier for the session token. This is the primary key. */
  @PrimaryKey
  @ColumnInfo(name = "id")
  val id: Long,

  @ColumnInfo(name = "session_id") val sessionId: String,

  /** Refresh token of the session; may be absent. */
  @ColumnInfo(name = "refresh_token") val refreshToken: String?,

  /** Represents a unique ID of the user. */
  @ColumnInfo(name = "user_id") val userId: String,

  /** Represents a short version of the same unique ID. */
  @ColumnInfo(name = "short_user_id") val shortUserId: Long,

  /** Additional key-value fields stored alongside the session. */
  @ColumnInfo(name = "extra_fields") val extraFields: Map<String, Any>,
) {
  /**
   * Empty companion allows extension members on the type. Room stores extraFields only through a
   * type converter, since it cannot persist a Map<String, Any> column itself.
   */
  companion object
}
