/*
 * Models the manager's three states, each tied to a recording level, and renders each as short
 * text naming the state and its payload.
 */
package com.talvario.sdk

import com.talvario.sdk.types.DriveStartStopMethod
import com.talvario.sdk.types.RecordingLevel

/**
 * The private constructor fixes each state's RecordingLevel: only Recording maps to HIGH, while
 * Idle and Running both map to LOW.
 */
internal sealed class TelematicsManagerState private constructor(val recordingLevel: RecordingLevel) {
    data class Idle(val startStopMethod: DriveStartStopMethod? = null) : TelematicsManagerState(RecordingLevel.LOW)
    data class Running(val belief: DetectorBelief) : TelematicsManagerState(RecordingLevel.LOW)
    data class Recording(val startStopMethod: DriveStartStopMethod) : TelematicsManagerState(RecordingLevel.HIGH)

    fun asCallSite(): String = when (this) {
        is Idle -> "Idle($startStopMethod)"
        is Running -> "Running($belief)"
        is Recording -> "Recording($startStopMethod)"
    }
}
