/*
 * Contract for refreshing crash polling configuration and observing one entry by id as a nullable
 * flow.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.model.CrashPollingConfigurationEntity
import kotlinx.coroutines.flow.Flow

interface CrashPollingConfigurationRepository {

    suspend fun refresh()

    fun observeConfiguration(id: String): Flow<CrashPollingConfigurationEntity?>
}
