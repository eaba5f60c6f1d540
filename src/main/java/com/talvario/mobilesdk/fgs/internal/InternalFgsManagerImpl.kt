package com.talvario.mobilesdk.fgs.internal

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import config2.EffectiveConfigSource
import app.convert.ValueConverters
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggedMutableStateFlow
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import com.talvario.mobilesdk.zentetra.logger.tminternal.StateChangeLogger
import com.talvario.mobilesdk.fgs.internal.instanttriggers.InstantTriggers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Every change to required, serviceState, errorState and retryCount happens under lock; the
 * private helpers expect the caller to hold it already.
 */
internal class InternalFgsManagerImpl(
    private val context: Context,
    private val instantTriggers: InstantTriggers,
    private val syncSdkConfiguration: EffectiveConfigSource,
) : FgsManager {
    enum class ErrorState {
        /**
         * There are no errors
         */
        None,

        /**
         * The latest attempt to start the FGS failed.
         */
        Failed,

        /**
         * Waiting for an Instant Trigger prior to retrying on error.
         */
        WaitingInstantTrigger,

        /**
         * Instant Trigger detected, clear errors and retry.
         */
        ReceivedInstantTrigger,
        ;
    }

    /**
     * Starting and Stopping mean a request was sent and the service has not reported back yet.
     * reconcile sends nothing while the state is in either one.
     */
    private sealed class ServiceState2 {
        data object Stopping : ServiceState2()
        data object Stopped : ServiceState2()
        data object Starting : ServiceState2()
        sealed class LaunchedState : ServiceState2() {
            data object Started : LaunchedState()
            data object StartFailed : LaunchedState()
        }
    }

    private fun stateName(state: ServiceState2): String {
        val name = when (state) {
            is ServiceState2.LaunchedState -> when (state) {
                is ServiceState2.LaunchedState.StartFailed -> "StartFailed"
                is ServiceState2.LaunchedState.Started -> "Started"
            }

            is ServiceState2.Starting -> "Starting"
            is ServiceState2.Stopping -> "Stopping"
            is ServiceState2.Stopped -> "Stopped"
        }
        return name
    }

    private val log = LoggerFactory.createLogger("FGS.InternalFgsManager")

    /**
     * Synchronize manager state. Single global manager.
     */
    private val lock = Object()

    /**
     * The foreground service intent.
     */
    private val serviceIntent: Intent by lazy {
        Intent(context, FgsService::class.java)
    }

    /**
     * User intent.  Used to start and stop the FGS.
     */
    private var required: Boolean = false

    /** Expected service state */
    private val serviceState = LoggedMutableStateFlow(
        ::stateName,
        log::info, MutableStateFlow<ServiceState2>(ServiceState2.Stopped)
    )

    /**
     * State machine to handle errors
     * Retry until we recover or exceed a limit
     * If we don't recover, we're waiting for
     * an instant trigger to reset
     */
    // number of start retries attempted so far
    private var retryCount = 0

    // the initial value is logged once when the delegate is created
    private var errorState by run<StateChangeLogger<ErrorState>> {
        val initialValue = ErrorState.None
        log.info("errorState", mapOf("initialValue" to "$initialValue"))
        StateChangeLogger(initialValue, log::info)
    }

    // running state
    private val running = MutableStateFlow(false)
    override val isRunning: StateFlow<Boolean>
        get() = running

    override fun onStartFailed(t: Throwable) {
        synchronized(lock) {
            log.warn("onServiceStartError", describeState())
            // serviceState - failed
            serviceState.value = ServiceState2.LaunchedState.StartFailed
            // error handling
            doStop()
            handleError()
            reconcile()
        }
    }

    override fun stopForegroundMode() {
        synchronized(lock) {
            log.warn("onServiceDestroyed", describeState())
            // serviceState - stopped
            serviceState.value = ServiceState2.Stopped
            reconcile()
        }
    }

    /**
     * Typical: App wants to enable the FGS.
     */
    override fun setRequired(required: Boolean) {
        synchronized(lock) {
            log.warn(
                "setRequired",
                mapOf("from" to "${this.required}", "to" to "$required") + describeState()
            )
            // Setting the same value again does nothing, so it never clears errorState or
            // retryCount.
            if (required != this.required) {
                this.required = required
                reconcile()
            }
        }
    }

    override fun startForegroundMode() {
        synchronized(lock) {
            log.warn("onServiceStarted", describeState())
            // serviceState - launched
            serviceState.value = ServiceState2.LaunchedState.Started
            // error handling Reset the errorhandling logic
            log.info("resetErrorHandling")
            // A successful start restores the full retry budget.
            retryCount = 0
            cancelInstantTriggers()
            errorState = ErrorState.None
            reconcile()
        }
    }

    /**
     * Reconcile the current state and desired state.
     * Start, Stop, Do nothing.
     */
    private fun reconcile() {
        if (required) {
            // A start is only sent from Stopped. Failed and WaitingInstantTrigger hold it back
            // until a trigger moves errorState on.
            if (serviceState.value == ServiceState2.Stopped) {
                if (errorState == ErrorState.None) {
                    doStart()
                } else if (errorState == ErrorState.ReceivedInstantTrigger) {
                    errorState = ErrorState.None
                    doStart()
                }
            }
        } else {
            // reset error handling
            log.info("resetErrorHandling")
            // Clearing the requirement also resets error handling. Setting it again later starts
            // fresh, even after retries gave up.
            retryCount = 0
            cancelInstantTriggers()
            errorState = ErrorState.None
            if (serviceState.value is ServiceState2.LaunchedState) {
                doStop()
            }
        }
    }

    private fun cancelInstantTriggers() {
        log.info("cancelInstantTriggers")
        try {
            instantTriggers.stopTriggers()
        } catch (t: Throwable) {
            log.debug("cancelInstantTriggers failed", throwable = t)
        }
    }

    private fun doStart() {
        log.warn("doStart")
        assert(serviceState.value == ServiceState2.Stopped)
        try {
            // If this throws, the state stays Stopped and handleError schedules the next attempt.
            ContextCompat.startForegroundService(context, serviceIntent)
            // Mark as Starting so that no further start requests are made
            // until the service reports back.
            serviceState.value = ServiceState2.Starting
        } catch (t: Throwable) {
            log.error("doStart failed", throwable = t)
            handleError()
        }
    }

    private fun doStop() {
        log.warn("doStop")
        assert(serviceState.value is ServiceState2.LaunchedState)
        context.stopService(serviceIntent)
        serviceState.value = ServiceState2.Stopping
    }

    private fun handleError() {
        log.info("handleError")
        errorState = ErrorState.Failed
        // Try to restart if we're below the limit
        val maxRetries =
            ValueConverters.toInteger(syncSdkConfiguration.effectiveConfig.value["fgs.startRetryCount"]) ?: 3
        // With 3 allowed, failures one to three raise retryCount to 1, 2 and 3 and then wait for a
        // trigger. A fourth failure gives up and leaves errorState at Failed. After that nothing
        // starts until the requirement is cleared or the service reports a start.
        if (retryCount < maxRetries) {
            ++retryCount
            log.warn("retrying", mapOf("retryCount" to "$retryCount"))
            // start the instant triggers
            log.info("requestInstantTriggers")
            try {
                instantTriggers.startTriggers()
                errorState = ErrorState.WaitingInstantTrigger
            } catch (t: Throwable) {
                log.error("requestInstantTriggers failed", throwable = t)
                // A failed trigger request also uses up one retry, so this recursion ends once
                // retryCount reaches the limit.
                handleError()
            }
        } else {
            log.warn("gave up retrying", mapOf("retryCount" to "$retryCount"))
        }
    }

    private fun describeState() = mapOf(
        "state" to stateName(serviceState.value),
        "errorState" to "$errorState",
        "isRequired" to "$required",
        "isRunning" to "${running.value}",
        "retryCount" to "$retryCount",
    )

    /**
     * State machine execution
     */
    override suspend fun run() {
        // Returns only when the trigger runner and both collectors have ended.
        coroutineScope {

            launch {
                instantTriggers.run()
            }

            // monitor instant trigger events
            launch {
                instantTriggers.event.collect {
                    synchronized(lock) {
                        log.info("onInstantTrigger", describeState())
                        // Triggers are cancelled on every event, but only a waiting error moves
                        // on. If the service is not Stopped yet, ReceivedInstantTrigger is kept,
                        // and the start happens on a later reconcile from Stopped.
                        cancelInstantTriggers()
                        // clear error event and retry start
                        if (errorState == ErrorState.WaitingInstantTrigger) {
                            errorState = ErrorState.ReceivedInstantTrigger
                            reconcile()
                        }
                    }
                }
            }

            launch {
                serviceState.collectLatest {
                    // Only Started counts as running; StartFailed, Starting and Stopping all
                    // report false.
                    running.value = (it == ServiceState2.LaunchedState.Started)
                }
            }
        }
    }
}
