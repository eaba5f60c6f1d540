/*
 * Builds the crash component once and hands it to any waiting reader. storeCrashEvent constructs
 * the component and launches its background steps on the component's own scope. It then publishes
 * the component into a state flow. loadCrashEvent suspends until that publication happens, so
 * readers may call it before or after the store.
 */
package com.talvario.mobilesdk.crash.internal

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class CrashAsyncInitializerImpl : CrashEventStore {
    /**
     * Null means not yet initialized, and the first non-null value is the one readers receive.
     */
    private val state = MutableStateFlow<CrashComponent?>(null)

    override suspend fun storeCrashEvent(init: InitState) {
        // Any failure, including a second initialization, is only logged and is never thrown to
        // the caller.
        runCatching {
            CrashLogger.instance.logDebug(LOG_TAG, "Async initialization started")
            initializeComponents(init)
            CrashLogger.instance.logDebug(LOG_TAG, "Async initialization complete")
        }.onFailure {
            CrashLogger.instance.logVerbose(LOG_TAG, "Async initialization failed", it)
        }
    }

    override suspend fun loadCrashEvent(): CrashComponent {
        // Suspends until the state is non-null and then returns the first component, without
        // waiting for later ones.
        return state.filterNotNull().first()
    }

    private suspend fun initializeComponents(init: InitState): Unit = with(init) {
        val prev = state.value
        // A second call after a successful store ends here and is logged as a failure by
        // storeCrashEvent.
        if (prev != null) throw IllegalStateException("Already initialized")
        val crashComponent = CrashComponent2(
            configuration,
            idProvider,
            locationProvider,
            preferences,
            analytics,
            context,
            httpClient,
        )
        // Each step runs in its own coroutine on the component's scope, so one step does not wait
        // for another to finish.
        crashComponent.coroutineScope.launch { CrashPollingStep(crashComponent).invoke() }
        crashComponent.coroutineScope.launch { CrashSettingsUpdateStep(crashComponent).invoke() }
        crashComponent.coroutineScope.launch { PollingConfigurationUpdateStep(crashComponent).invoke() }
        crashComponent.coroutineScope.launch { PushCrashStep(crashComponent).invoke() }
        crashComponent.coroutineScope.launch { ImpactReportStep(crashComponent).invoke() }
        crashComponent.coroutineScope.launchRun { DailyRefreshScheduleStep(crashComponent).invoke() }
        crashComponent.coroutineScope.launchRun { InstallIdInitStep(crashComponent).invoke() }
        crashComponent.coroutineScope.launchRun { CrashLocationReportStep(crashComponent).invoke() }
        // Another caller may have set the state meanwhile; retry so that case fails with "Already initialized".
        if (!state.compareAndSet(prev, crashComponent)) {
            // When the compare-and-set loses, the retry sees the non-null state and throws at the
            // check above.
            return initializeComponents(init)
        }
    }

    private companion object {
        const val LOG_TAG = "CrashAsyncInit"
    }
}
