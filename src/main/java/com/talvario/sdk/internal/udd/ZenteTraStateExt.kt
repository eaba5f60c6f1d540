package com.talvario.sdk.internal.udd

import zentetra.config.ZenteTraStateSource.ZenteTraState

/**
 * More detailed and meaningful descriptions of trigger types. In most cases only the reason
 * has to be added though.
 */
internal fun ZenteTraState.asStartStopTrigger(): String =
    when (this) {
        // Unavailable states map to a fixed string, while Active states append an underscore and
        // their reason. For example, Driving gives "udd_driving_" followed by its reason. There is
        // no else branch, so a new state subtype must be given a branch here.
        ZenteTraState.Unavailable.Disabled -> TYPE_DISABLED
        ZenteTraState.Unavailable.InitWait -> TYPE_INIT
        ZenteTraState.Unavailable.LowBattery -> TYPE_LOW_BATTERY
        is ZenteTraState.Unavailable.MissingLocationProvider -> TYPE_MISSING_LOCATION
        is ZenteTraState.Unavailable.MissingPermission -> TYPE_MISSING_PERMISSION
        is ZenteTraState.Active.Driving -> TYPE_DRIVING + "_$reason"
        is ZenteTraState.Active.Movement -> TYPE_MOVEMENT + "_$reason"
        is ZenteTraState.Active.NotDriving -> TYPE_NOT_DRIVING + "_$reason"
        is ZenteTraState.Active.Suspended -> TYPE_SUSPENDED + "_$reason"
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

/**
 * Only movement and driving states are recorded.
 */
internal fun ZenteTraState.shouldRecord(): Boolean =
    when (this) {
        is ZenteTraState.Active.Movement, is ZenteTraState.Active.Driving -> true
        else -> false
    }
