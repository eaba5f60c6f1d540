package com.talvario.mobilesdk.crash.internal.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talvario.mobilesdk.crash.internal.HelpType

/**
 * A roadside service the server offers for one crash (table `roadside_available_services_for_crash`).
 */
@Entity(tableName = "roadside_available_services_for_crash")
data class RoadsideServiceForCrashEntity(
    @PrimaryKey(autoGenerate = true) @JvmField val id: Long,
    @ColumnInfo(name = "name") @JvmField val type: HelpType,
    @JvmField val crashId: String,
)
