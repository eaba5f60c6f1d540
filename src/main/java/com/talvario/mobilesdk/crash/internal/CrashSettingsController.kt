/*
 * Internal counterpart of CrashSettingsManager, exposing CrashDetectionStatus2 instead of the
 * public status type.
 */
package com.talvario.mobilesdk.crash.internal

import kotlinx.coroutines.flow.Flow

internal interface CrashSettingsController {

  val crashDetectionStatus: Flow<CrashDetectionStatus2>
  suspend fun enableDevice(enabled: Boolean)
  suspend fun refresh()
}
