/*
 * Turns each observed app state into a diagnostics event. Battery restriction, standby bucket and
 * app importance become fixed lowercase strings, while the timestamp, interactive flag and doze
 * flag are copied unchanged. Each incoming state produces one downstream emit, in the caller's
 * coroutine.
 */
package com.talvario.mobilesdk.zentetra.internal.appstate

import com.talvario.mobilesdk.appstate.tminternal.AppState
import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportance
import com.talvario.mobilesdk.appstate.tminternal.batteryrestriction.BatteryRestrictionState
import com.talvario.mobilesdk.appstate.tminternal.standbybucket.StandbyBucket
import diagnostics.events.AppStateEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [AppState] to an [AppStateEvent] and forwards it to [downstream].
 */
internal class AppStateEventCollector(private val downstream: FlowCollector<AppStateEvent>) :
    FlowCollector<AppState> {

    /**
     * Each when below is used as a value, so the compiler needs every case covered. Adding a new
     * state constant stops the build here until it is given a string.
     */
    override suspend fun emit(value: AppState) {
        downstream.emit(
            AppStateEvent(
                eventMillis = value.eventMillis,
                batteryRestriction = when (value.batteryRestriction) {
                    BatteryRestrictionState.Unoptimized -> "unoptimized"
                    BatteryRestrictionState.Optimized -> "optimized"
                    BatteryRestrictionState.BackgroundRestricted -> "background_restricted"
                },
                standbyBucket = when (value.standbyBucket) {
                    // Known buckets map to fixed names. An Other bucket keeps its raw value after
                    // an "other: " prefix, so buckets outside this list can still be told apart in
                    // reports.
                    StandbyBucket.Active -> "active"
                    StandbyBucket.Frequent -> "frequent"
                    StandbyBucket.Unknown -> "unknown"
                    StandbyBucket.Rare -> "rare"
                    StandbyBucket.Restricted -> "restricted"
                    StandbyBucket.WorkingSet -> "working_set"
                    is StandbyBucket.Other -> "other: " + value.standbyBucket.raw
                },
                appImportance = when (value.appImportance) {
                    AppImportance.FOREGROUND -> "foreground"
                    AppImportance.FOREGROUND_SERVICE -> "foreground_service"
                    AppImportance.VISIBLE -> "visible"
                    AppImportance.CACHED -> "cached"
                    AppImportance.TOP_SLEEPING -> "top_sleeping"
                    AppImportance.SERVICE -> "service"
                    AppImportance.OTHER -> "other"
                    AppImportance.PERCEPTIBLE -> "perceptible"
                },
                isInteractive = value.isInteractive,
                doze = value.isDoze,
            ),
        )
    }
}
