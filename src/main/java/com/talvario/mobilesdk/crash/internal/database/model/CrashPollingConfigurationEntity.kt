package com.talvario.mobilesdk.crash.internal.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * How often, and for how long, a crash in escalation state [state] is polled.
 */
@Entity(tableName = "crashPollingConfiguration")
data class CrashPollingConfigurationEntity(
    @PrimaryKey @JvmField val state: String,
    @JvmField val intervalInMillis: Long,
    @JvmField val maxTimeInMillis: Long,
)
