/*
 * Translates a detector state from ZenteTraStateSource into the SDK's public ServiceState. Setup
 * conditions (missing location provider or permission) map to specific idle variants, and
 * detection results map to idle, recording, searching, suspended, impact or crash-assist states.
 */
package com.talvario.sdk.internal.fgs.servicestate

import com.talvario.sdk.types.ServiceState
import zentetra.config.ZenteTraStateSource

/**
 * Several detector states collapse into one service state (InitWait, Disabled, LowBattery and
 * NotDriving all give ACTIVE_IDLE), so the mapping cannot be reversed.
 */
internal fun ZenteTraStateSource.ZenteTraState.toServiceState(): ServiceState = when (this) {
    // These three branches match by equality, not by an is check. With no else branch, the when
    // must cover every case, so a new state will not compile until it is mapped here.
    ZenteTraStateSource.ZenteTraState.DetectorState.InitWait,
    ZenteTraStateSource.ZenteTraState.DetectorState.Disabled,
    ZenteTraStateSource.ZenteTraState.DetectorState.LowBattery -> ServiceState.ACTIVE_IDLE

    is ZenteTraStateSource.ZenteTraState.DetectorState.MissingLocationProvider -> ServiceState.ACTIVE_IDLE_LOCATION_DISABLED
    is ZenteTraStateSource.ZenteTraState.DetectorState.MissingPermission -> ServiceState.ACTIVE_IDLE_LOCATION_PERMISSION_MISSING
    is ZenteTraStateSource.ZenteTraState.DetectionResult.Driving -> ServiceState.ACTIVE_RECORDING
    is ZenteTraStateSource.ZenteTraState.DetectionResult.Movement -> ServiceState.ACTIVE_SEARCHING
    is ZenteTraStateSource.ZenteTraState.DetectionResult.NotDriving -> ServiceState.ACTIVE_IDLE
    is ZenteTraStateSource.ZenteTraState.DetectionResult.Suspended -> ServiceState.SUSPENDED
    is ZenteTraStateSource.ZenteTraState.DetectionResult.Impact -> ServiceState.ACTIVE_IMPACT
    is ZenteTraStateSource.ZenteTraState.DetectionResult.CrashAssist -> ServiceState.ACTIVE_CRASH_ASSIST
}
