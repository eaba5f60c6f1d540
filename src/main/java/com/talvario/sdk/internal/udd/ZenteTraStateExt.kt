package com.talvario.sdk.internal.udd

import zentetra.config.ZenteTraStateSource.ZenteTraState

/**
 * More detailed and meaningful descriptions of trigger types. In most cases only the reason
 * has to be added though.
 */
internal fun ZenteTraState.asStartStopTrigger(): String =
    when (this) {
        // Unavailable (DetectorState) states map to a fixed string, while Active (DetectionResult) states append an underscore and
        // their reason. For example, Driving gives "udd_driving_" followed by its reason. There is
        // no else branch, so a new state subtype must be given a branch here.
        ZenteTraState.DetectorState.Disabled -> TYPE_DISABLED
        ZenteTraState.DetectorState.InitWait -> TYPE_INIT
        ZenteTraState.DetectorState.LowBattery -> TYPE_LOW_BATTERY
        is ZenteTraState.DetectorState.MissingLocationProvider -> TYPE_MISSING_LOCATION
        is ZenteTraState.DetectorState.MissingPermission -> TYPE_MISSING_PERMISSION
        is ZenteTraState.DetectionResult.Driving -> TYPE_DRIVING + "_$reason"
        is ZenteTraState.DetectionResult.Movement -> TYPE_MOVEMENT + "_$reason"
        is ZenteTraState.DetectionResult.NotDriving -> TYPE_NOT_DRIVING + "_$reason"
        is ZenteTraState.DetectionResult.Suspended -> TYPE_SUSPENDED + "_$reason"
        is ZenteTraState.DetectionResult.Impact -> TYPE_IMPACT + "_$reason"
        is ZenteTraState.DetectionResult.CrashAssist -> TYPE_CRASH_ASSIST + "_$reason"
    }

/**
 * These strings are the emitted trigger types, so renaming one changes the recorded output.
 */
private const val TYPE_DISABLED = "udd_disabled"

private const val TYPE_INIT = "udd_init_wait"

private const val TYPE_LOW_BATTERY = "udd_low_battery"

private const val TYPE_MISSING_LOCATION = "udd_missing_location_provider"

private const val TYPE_MISSING_PERMISSION = "udd_missing_permission"

private const val TYPE_DRIVING = "udd_driving"

private const val TYPE_MOVEMENT = "udd_movement"

private const val TYPE_NOT_DRIVING = "udd_not_driving"

private const val TYPE_SUSPENDED = "udd_suspended"

private const val TYPE_IMPACT = "udd_impact"

private const val TYPE_CRASH_ASSIST = "udd_crash_assist"

/**
 * Only movement and driving states are recorded.
 */
internal fun ZenteTraState.shouldRecord(): Boolean =
    when (this) {
        is ZenteTraState.DetectionResult.Movement, is ZenteTraState.DetectionResult.Driving -> true
        else -> false
    }

/**
 * The state as the coordinators log it (written from its callers).
 */
internal val ZenteTraState.describeState: String
    get() = toString()
