/*
 * Single-method interface supplying a flow of polling-data lists; can be implemented with a
 * lambda.
 */
package com.talvario.mobilesdk.crash.internal

import kotlinx.coroutines.flow.Flow

internal fun interface RoadsideServiceSource {
    fun getServices(): Flow<List<CurrentCrashPollingDataModel>>
}
