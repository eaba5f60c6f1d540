/*
 * Turns incoming collector data into a detection-state transition, or into null when the data
 * should cause no change. Medium-confidence activity recognition data and Android Auto connection
 * events both move to noloDriving with a NO_CHANGE trigger. A state timeout moves to noloStill
 * with an END_DRIVE trigger. Other data types yield null. Each accepted event is first logged
 * through CompositeLogger, so the type checks run twice: once to pick the message and once to
 * build the transition.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ActivityRecognitionFilter
import app.sensor.CompositeLogger
import app.sensor.ConfigFactory2
import app.sensor.DetectionState
import app.sensor.StateTransition
import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateTimeoutData

class ActivityEventMapper(
  private val receiver: ConfigFactory2,
) : (BaseData) -> StateTransition? {
  override fun invoke(data: BaseData): StateTransition? {
    val logTag: String = ConfigFactory2::class.java.simpleName
    val msg: String =
      when (data) {
        is ActivityRecognitionData -> {
          // Activity data that fails the confidence check returns null here, so it is neither
          // logged nor mapped.
          if (!ActivityRecognitionFilter.isMediumConfidence(data)) return null
          "Medium confidence driving activity received."
        }
        is AndroidAutoConnectedEvent -> "Android auto connected."
        is StateTimeoutData -> "State timeout received."
        else -> return null
      }
    // Logging happens only after the first when has accepted the data.
    CompositeLogger.logError(logTag, msg, emptyMap(), null)
    return when (data) {
      is ActivityRecognitionData ->
        StateTransition(
          newState = DetectionState.noloDriving,
          transitionReason = "Driving with Medium Confidence",
          uploaderSchedulerTrigger = DrivingStartReason.NO_CHANGE,
        )
      is AndroidAutoConnectedEvent ->
        StateTransition(
          newState = DetectionState.noloDriving,
          transitionReason = "Android Auto Connected",
          uploaderSchedulerTrigger = DrivingStartReason.NO_CHANGE,
        )
      is StateTimeoutData ->
        StateTransition(newState = DetectionState.noloStill, transitionReason = "Timeout", uploaderSchedulerTrigger = DrivingStartReason.END_DRIVE)
      else -> null
    }
  }
}
