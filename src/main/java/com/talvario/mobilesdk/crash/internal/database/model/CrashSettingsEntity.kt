package com.talvario.mobilesdk.crash.internal.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The one row of table `crashSettings`: whether crash detection is on for the account (server) and
 * for this device; null while unknown.
 */
@Entity(tableName = "crashSettings")
data class CrashSettingsEntity(
    @PrimaryKey @JvmField val id: Long,
    @JvmField val isEnabledForAccount: Boolean? = null,
    @JvmField val isEnabledForDevice: Boolean? = null,
)
