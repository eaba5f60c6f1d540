/*
 * Streams the current crash's polling parameters; null is allowed.
 */
package com.talvario.mobilesdk.crash.internal

import kotlinx.coroutines.flow.Flow

internal interface CurrentCrashPollingDataSource {
    fun getPollingData(): Flow<CurrentCrashPollingDataModel?>
}
