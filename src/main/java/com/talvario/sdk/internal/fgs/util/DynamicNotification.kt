/*
 * Turns the stream of service states into foreground-service notification updates and forwards
 * each surviving state to a listener. run builds one cold flow chain: it drops repeated states,
 * delays idle states, hides two specific state transitions, logs, notifies the listener, extracts
 * notification data, optionally drops duplicate data, wraps it in a notification request and posts
 * it. The configuration is read at two points: it sets the idle delay and switches duplicate
 * filtering. The running flag from fgsStateRepository restarts the duplicate filter. run suspends
 * while it collects, so callers launch it in a coroutine and stop it by cancelling.
 */
package com.talvario.sdk.internal.fgs.util

import com.talvario.mobilesdk.core.internal.LogFacade
import notifications.NotificationManager as CmtNotificationManager
import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.activeIdleNotificationDelay
import com.talvario.sdk.internal.config.isDuplicateServiceNotificationSkipped
import com.talvario.sdk.internal.fgs.FgsModule
import com.talvario.sdk.internal.fgs.servicestate.ServiceStateSource
import com.talvario.sdk.internal.service.CmtServiceListenerHolder
import com.talvario.sdk.internal.service.ServiceNotificationExtractor
import com.talvario.sdk.internal.util.debounceSuspend
import com.talvario.sdk.internal.util.onDuplicate
import com.talvario.sdk.types.ServiceState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlin.time.Duration

/**
 * DynamicNotification is responsible for updating our FGS notification to match the current [ServiceState].
 * See [ServiceNotificationExtractor.NotificationData] for the data extracted from the [ServiceState].
 * This class uses [ServiceNotificationExtractor] to fetch the [ServiceNotificationExtractor.NotificationData] from the [ServiceState].
 * When data changes, we will update the notification.
 */
internal class DynamicNotification constructor(
    @FgsModule.Aggregated private val serviceStateSource: ServiceStateSource,
    private val extractor: ServiceNotificationExtractor,
    private val sdkConfiguration: SdkConfiguration,
    internal val fgsStateRepository: FgsStateRepository,
    private val holder: CmtServiceListenerHolder,
    private val cmtNotificationManager: CmtNotificationManager,
) {
    companion object {
        const val TAG = "DynamicNotification"
    }

    interface Factory {
        fun create(cmtNotificationManager: CmtNotificationManager): DynamicNotification
    }

    /**
     * The listener is called before extraction, so it sees every state that survives suppression,
     * even states whose data is null or a duplicate and so never reach the manager.
     */
    suspend fun run() {
        serviceStateSource
            .serviceState
            .distinctUntilChanged()
            .delayIdleStateChanges()
            .suppressSearchingWhenCrashAssistActive()
            .suppressCrashAssistActiveWhenRecording()
            .logStateChanges()
            .dispatchVia { holder.listener.onStateChanged(it) }
            .map(extractor::extractFor)
            .filterNotNull()
            .filterDuplicates()
            .map(::asCmtNotification)
            .collect { cmtNotificationManager.setNotification(it) }
    }

    /**
     * The fold's second slot holds the last emitted state. For states first, second, X, the
     * accumulator goes (null,null), (null,first), (first,first), then (first,X). That emits first,
     * first, X, and distinctUntilChanged reduces it to first, X. The seed is dropped by
     * mapNotNull.
     */
    private fun Flow<ServiceState>.suppressSequence(
        first: ServiceState,
        second: ServiceState,
        onSuppress: () -> Unit,
    ): Flow<ServiceState> =
        runningFold(Pair<ServiceState?, ServiceState?>(null, null)) { (_, previous), currentState ->
            val current = if (previous == first && currentState == second) {
                onSuppress()
                // Re-emitting previous keeps first as the remembered state, so any further second
                // that arrives straight after it is also hidden.
                previous
            } else {
                currentState
            }
            // Only the second slot is read later; the first slot is never used.
            previous to current
        }.mapNotNull { (_, current) -> current }
            .distinctUntilChanged()

    /**
     * This runs before the recording check, so a crash-assist state it keeps can still be hidden
     * there when it follows recording.
     */
    private fun Flow<ServiceState>.suppressSearchingWhenCrashAssistActive(): Flow<ServiceState> =
        suppressSequence(
            first = ServiceState.ACTIVE_CRASH_ASSIST,
            second = ServiceState.ACTIVE_SEARCHING,
        ) {
            LogFacade.error(
                TAG,
                "Suppressed searching notification because crash assist is active",
            )
        }

    private fun Flow<ServiceState>.suppressCrashAssistActiveWhenRecording(): Flow<ServiceState> =
        suppressSequence(
            first = ServiceState.ACTIVE_RECORDING,
            second = ServiceState.ACTIVE_CRASH_ASSIST,
        ) {
            LogFacade.error(
                TAG,
                "Suppressed crash assist notification because recording is active",
            )
        }

    private fun Flow<ServiceState>.logStateChanges(): Flow<ServiceState> =
        onEach { state -> LogFacade.error(TAG, "Updating notification", mapOf("serviceState" to state.toString())) }

    /**
     * flatMapLatest on the config flag cancels the current inner flow and starts over whenever the
     * flag flips. Each restart collects the upstream chain again from serviceStateSource.
     */
    private fun Flow<ServiceNotificationExtractor.NotificationData>.filterDuplicates(): Flow<ServiceNotificationExtractor.NotificationData> = sdkConfiguration
        .effectiveConfig
        .map { it.isDuplicateServiceNotificationSkipped }
        .distinctUntilChanged()
        .flatMapLatest { skipDups->
            if (skipDups) {
                // Every "not running" report, plus one start signal, restarts onDuplicate on the
                // upstream, so its duplicate tracking begins fresh after the service stops.
                fgsStateRepository.isRunning().filter { r -> !r }
                    .map { }
                    .onStart { emit(Unit) }
                    .flatMapLatest {
                        LogFacade.error(TAG, "Resetting duplicate notification filter.")
                        onDuplicate {
                            LogFacade.error(TAG, "Skipping redundant notification")
                        }.distinctUntilChanged()
                    }

            } else {
                // With skipping off, data passes through untouched.
                this@filterDuplicates
            }
        }

    // Errors thrown by the listener are logged and swallowed so the notification keeps updating.
    private fun Flow<ServiceState>.dispatchVia(onStateChanged: (state: ServiceState) -> Unit): Flow<ServiceState> = onEach {
        try {
            onStateChanged(it)
        } catch (e: Throwable) {
            if (e !is CancellationException) {
                LogFacade.warnRaw(TAG, "Suppressed error", emptyMap(), e)
            }
        }
    }

    /**
     * Delays changes to [ServiceState.ACTIVE_IDLE] by the configured active idle notification delay.
     */
    private fun Flow<ServiceState>.delayIdleStateChanges(): Flow<ServiceState> =
        debounceSuspend { state ->
            if (state != ServiceState.ACTIVE_IDLE) {
                // Non-idle states get no delay.
                Duration.ZERO
            } else {
                // first() reads the configuration once per idle state, so a changed delay only
                // affects idle states that arrive later.
                sdkConfiguration
                    .effectiveConfig
                    .first()
                    .activeIdleNotificationDelay
            }
        }

    /**
     * Every request is built with the Remove behavior; only the extender varies with the data.
     */
    private fun asCmtNotification(data: ServiceNotificationExtractor.NotificationData) =
        CmtNotificationManager.NotificationRequest(
            extender = data.asExtender(),
            behavior = CmtNotificationManager.NotificationRequest.Behaviors.Remove,
        )
}
