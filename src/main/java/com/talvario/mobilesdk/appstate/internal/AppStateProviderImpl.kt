/*
 * Builds a stream of app state snapshots from screen interactivity, doze mode and foreground flows
 * plus a one-minute timer. Whenever any of these emits, the battery restriction, standby bucket
 * and importance are read on the spot and packed with the flow values into a comparable record.
 * Repeats are dropped, and only then is each record stamped with the current time.
 */
package com.talvario.mobilesdk.appstate.internal

import appimportance.AppImportanceInfo
import com.talvario.mobilesdk.appstate.tminternal.AppState
import com.talvario.mobilesdk.appstate.tminternal.AppStateProvider
import com.talvario.mobilesdk.appstate.tminternal.batteryrestriction.BatteryRestrictionWrapper
import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportance
import com.talvario.mobilesdk.appstate.tminternal.batteryrestriction.BatteryRestrictionState
import dozemode.DozeModeWrapper
import app.activity.ActivityConfig
import com.talvario.mobilesdk.appstate.internal.interactive.ScreenStateSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlin.time.Duration.Companion.minutes
import com.talvario.mobilesdk.appstate.tminternal.standbybucket.StandbyBucket
import com.talvario.mobilesdk.appstate.tminternal.standbybucket.StandbyBucketWrapper
import time.TimeProvider

/**
 * Provides the app state, re-evaluated whenever an observed input changes and once a minute,
 * and emitted only when it differs from the previous one.
 */
internal class AppStateProviderImpl(private val timeProvider: TimeProvider,
                           private val batteryRestrictionWrapper: BatteryRestrictionWrapper,
                           private val appStandbyBucketWrapper: StandbyBucketWrapper,
                           private val appImportanceInfo: AppImportanceInfo,
                           private val isInteractiveWrapper: ScreenStateSource,
                           private val dozeModeWrapper: DozeModeWrapper,
                           private val foregroundStateWrapper: ActivityConfig,
                           ) : AppStateProvider {

    // Ticks immediately, then once every minute.
    private val pollTimer = flow {
        // This first tick matters because combine emits nothing until every source has emitted
        // once; without it, the first state would wait a full minute.
        emit(Unit)
        while (true) {
            // The loop runs until the collector is cancelled, and delay is where that cancellation
            // takes effect.
            delay(1.minutes)
            emit(Unit)
        }
    }

    /**
     * The foreground value is discarded and only triggers a recomputation. Battery restriction,
     * bucket and importance are sampled only on an emission, so a change in them can show up up to
     * a minute late.
     */
    override fun observeState(): Flow<AppState> = combine(
        isInteractiveWrapper.flow(),
        dozeModeWrapper.observeDozeMode(),
        foregroundStateWrapper.observeForegroundState(),
        pollTimer
    ) { interactive: Boolean, doze: Boolean, _: Boolean, _: Unit ->
            ComparableAppStatus(
                    batteryRestriction = batteryRestrictionWrapper.state,
                    interactive = interactive,
                    doze = doze,
                    standbyBucket = appStandbyBucketWrapper.standbyBucket(),
                    appImportance = appImportanceInfo.currentImportance(),
                )
        }
        .distinctUntilChanged()
        .map {
            // The timestamp is added after distinctUntilChanged, so differing times never defeat
            // deduplication.
            AppState(
                eventMillis = timeProvider.now(),
                batteryRestriction = it.batteryRestriction,
                isInteractive = it.interactive,
                isDoze = it.doze,
                standbyBucket = it.standbyBucket,
                appImportance = it.appImportance,
            )
        }

    /**
     * Data class equality compares these five fields only, leaving out time and foreground state.
     */
    data class ComparableAppStatus(
        val batteryRestriction: BatteryRestrictionState,
        val interactive: Boolean,
        val doze: Boolean,
        val standbyBucket: StandbyBucket,
        val appImportance: AppImportance,
    )
}
