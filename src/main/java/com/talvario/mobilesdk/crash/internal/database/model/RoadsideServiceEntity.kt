package com.talvario.mobilesdk.crash.internal.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talvario.mobilesdk.crash.internal.HelpType

/**
 * A roadside service the server offers in general (table `roadside_available_services`).
 */
@Entity(tableName = "roadside_available_services")
data class RoadsideServiceEntity(
    @PrimaryKey(autoGenerate = true) @JvmField val id: Long,
    @ColumnInfo(name = "name") @JvmField val type: HelpType,
)
