package com.talvario.mobilesdk.crash.internal.database.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talvario.mobilesdk.crash.internal.CrashStage
import com.talvario.mobilesdk.crash.internal.LatLngEntity
import com.talvario.mobilesdk.crash.internal.TriageStatus
import java.time.ZonedDateTime

/**
 * A row of table `crash`. The stage is stored in column crashEscalationStateEntity, the end of the
 * confirmation window in pushExpiresAt and the server's extra fields, as a JSON object, in extras.
 */
@Entity(tableName = "crash")
data class CrashEntity(
    @PrimaryKey val crashId: String,
    val confirmed: TriageStatus,
    @Embedded val latLng: LatLngEntity?,
    @ColumnInfo(name = "crashEscalationStateEntity") val stage: CrashStage,
    val time: ZonedDateTime,
    @ColumnInfo(name = "pushExpiresAt") val confirmationEndTime: ZonedDateTime?,
    val correlationId: String?,
    val accidentStateUpdatedAt: ZonedDateTime,
    @ColumnInfo(name = "extras") val extraFields: String,
)
