/*
 * Builds a MonitorRequest from the local crash-listener flag and the remote config map.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.convert.ValueConverters
import app.sensor.MonitorRequest
import app.sensor.getBooleanFlag
import app.sensor.parsePipelineType

internal class PhoneImpactConfigLoader : suspend (Boolean, Map<String, Any?>) -> MonitorRequest {

  /**
   * Arming needs the local flag, the remote flag being exactly true, and a unified pipeline; the
   * && order skips the remote checks when the local flag is false, and a map without the duration
   * keys yields 180 and 35 seconds.
   */
  override suspend fun invoke(crashListenerArmed: Boolean, remoteConfig: Map<String, Any?>) =
      MonitorRequest(
          armImpactListener =
              crashListenerArmed &&
                  getBooleanFlag("filterengine_crash_listener_enabled", remoteConfig) == true &&
                  parsePipelineType(remoteConfig).isUnifiedMode(),
          impactMonitoringDurationSeconds =
              ValueConverters.toIntOrNull(remoteConfig["phone_impact_duration_seconds"]) ?: 180,
          bufferHistorySeconds =
              ValueConverters.toIntOrNull(remoteConfig["phone_impact_buffer_history_seconds"]) ?: 35,
      )
}
