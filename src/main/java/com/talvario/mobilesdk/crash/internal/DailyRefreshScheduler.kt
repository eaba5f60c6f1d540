/*
 * Starts scheduling of the periodic crash settings refresh.
 */
package com.talvario.mobilesdk.crash.internal

internal interface DailyRefreshScheduler {
  suspend fun scheduleRefresh()
}
