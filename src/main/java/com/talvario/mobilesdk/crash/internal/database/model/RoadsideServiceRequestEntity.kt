package com.talvario.mobilesdk.crash.internal.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talvario.mobilesdk.crash.internal.HelpType

/**
 * A roadside service the driver asked for (table `roadside_service_requests`); params is the
 * request's extra data as a JSON object.
 */
@Entity(tableName = "roadside_service_requests")
data class RoadsideServiceRequestEntity(
    @PrimaryKey @ColumnInfo(name = "id") @JvmField val requestId: String,
    @JvmField val type: HelpType,
    @JvmField val crashId: String?,
    @ColumnInfo(name = "extras") @JvmField val params: String,
)
