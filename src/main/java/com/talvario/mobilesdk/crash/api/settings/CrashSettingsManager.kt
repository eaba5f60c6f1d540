/*
 * Public contract for observing crash detection status as a flow, toggling detection on this
 * device, and forcing a refresh.
 */
package com.talvario.mobilesdk.crash.api.settings

import com.talvario.mobilesdk.crash.api.settings.model.CrashDetectionStatus
import kotlinx.coroutines.flow.Flow

public interface CrashSettingsManager {

  public val crashDetectionStatus: Flow<CrashDetectionStatus>

  public suspend fun enableDevice(enabled: Boolean)
  public suspend fun refresh()
}
