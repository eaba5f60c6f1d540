package com.talvario.mobilesdk.appstate.tminternal

import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportance
import com.talvario.mobilesdk.appstate.tminternal.batteryrestriction.BatteryRestrictionState
import com.talvario.mobilesdk.appstate.tminternal.standbybucket.StandbyBucket

/** The app's state as Android rates it at [eventMillis] (written from its producer and its reader). */
internal data class AppState(
    val eventMillis: Long,
    val batteryRestriction: BatteryRestrictionState,
    val isInteractive: Boolean,
    val isDoze: Boolean,
    val standbyBucket: StandbyBucket,
    val appImportance: AppImportance,
)
