package com.dratetec.mobilesdk.drareria.internal

import app.sensor.InitializerRunner2
import app.sensor.MonitorRequest
import app.sensor.getBooleanFlag
import app.sensor.parsePipelineType
import app.sensor.toIntOrNull

internal class PhoneImpactConfigLoader {

  /**
   * Arming needs all three checks, and a null flag counts as off. Missing or unparsable durations
   * default to 180 and 35 seconds.
   */
  suspend operator fun invoke(crashListenerArmed: Boolean, remoteConfig: Map<String, Any?>) =
      MonitorRequest(
          armImpactListener =
              crashListenerArmed &&
                  getBooleanFlag("filterengine_crash_listener_enabled", remoteConfig) == true &&
                  InitializerRunner2.isUnifiedMode(parsePipelineType(remoteConfig)),
          impactMonitoringDurationSeconds =
              remoteConfig["phone_impact_duration_seconds"].toIntOrNull() ?: 180,
          bufferHistorySeconds =
              remoteConfig["phone_impact_buffer_history_seconds"].toIntOrNull() ?: 35,
      )
}
