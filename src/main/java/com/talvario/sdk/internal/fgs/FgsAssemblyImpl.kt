/*
 * Builds the foreground-service machinery from the host's ACTIVE_IDLE notification and keeps its
 * parts running until they all end. run wraps doRun, which turns the extracted notification into a
 * NotificationConfig and initializes FgsInitializer. doRun passes the resulting service state to
 * two reporters, the requirement runner and the propagator, and the event stream to the dynamic
 * notification. The five parts then run as sibling coroutines in one scope. FgsInitializer is
 * deinitialized once they have all finished or setup has thrown.
 */
package com.talvario.sdk.internal.fgs

import com.talvario.sdk.internal.config.SdkConfiguration
import foreground.FgsConfiguration.NotificationConfig
import notifications.NotificationManager.NotificationRequest
import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.mobilesdk.fgs.internal.init.FgsInitializer
import com.talvario.sdk.internal.fgs.diag.ForegroundServiceDeviceEventReporter
import com.talvario.sdk.internal.fgs.diag.ServiceStateReporter
import com.talvario.sdk.internal.fgs.requirement.FgsRequirementAggregatorRunner
import com.talvario.sdk.internal.fgs.util.CmtFgsStatePropagator
import com.talvario.sdk.internal.fgs.util.DynamicNotification
import com.talvario.sdk.internal.service.ServiceNotificationExtractor
import com.talvario.sdk.types.ServiceState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Unlike the other dependencies, cmtFgsStatePropagator is internal, so other code in the module
 * can reach the same instance that doRun points at the service state.
 */
internal class FgsAssemblyImpl(
    private val extractor: ServiceNotificationExtractor,
    private val config: SdkConfiguration,
    private val fgsRequirementAggregatorRunnerFactory: FgsRequirementAggregatorRunner.Factory,
    private val dynamicNotificationFactory: DynamicNotification.Factory,
    private val serviceStateReporterFactory: ServiceStateReporter.Factory,
    private val foregroundServiceDeviceEventReporterFactory: ForegroundServiceDeviceEventReporter.Factory,
    internal val cmtFgsStatePropagator: CmtFgsStatePropagator
) : FgsAssembly {

    /**
     * Nothing is rethrown: any Throwable from setup or from the running parts, cancellation
     * included, is logged as an exit, so callers see a normal return either way.
     */
    override suspend fun run() {
        try {
            LogFacade.info(TAG, "Running")
            doRun()
        } catch (error: Throwable) {
            LogFacade.infoRaw(TAG, "Exited.", emptyMap(), error)
        } finally {
            // Runs on a throw, including a missing ACTIVE_IDLE notification before initialize
            // was reached, and on a normal return.
            FgsInitializer.deinitialize()
        }
    }

    private suspend fun doRun() {
        // A null notification stops here, before initialize, so none of the five parts are ever
        // created.
        val extender = extractor.extractFor(ServiceState.ACTIVE_IDLE) ?:
                        throw IllegalArgumentException("CmtServiceListener.getNotification(ServiceState.ACTIVE_IDLE) must not return null")
        val notificationConfig =
            NotificationConfig(
                extender.id,
                NotificationRequest(extender.asExtender(), NotificationRequest.Behaviors.Remove),
                config
            )
        val (fgsServiceMgr, processor) = FgsInitializer.initialize(notificationConfig).let { it.fgsState to it.fgsEvents }

        val dynamicNotification = dynamicNotificationFactory.create(processor)
        val serviceStateReporter = serviceStateReporterFactory.create(fgsServiceMgr)
        val deviceEventsReporter = foregroundServiceDeviceEventReporterFactory.create(fgsServiceMgr)
        val runner = fgsRequirementAggregatorRunnerFactory.create(fgsServiceMgr)
        // setSource must come before the propagator's launch below, so its run starts against this
        // initialization's service state.
        cmtFgsStatePropagator.setSource(fgsServiceMgr)

        // Each component runs on its own; failures other than cancellation are logged and suppressed.
        coroutineScope {
            // coroutineScope suspends until all five launches end. Each one catches its own
            // errors, so a failing part neither cancels its siblings nor ends doRun early, and
            // deinitialize waits for every part.
            launch {
                try {
                    dynamicNotification.run()
                } catch (e: Throwable) {
                    // CancellationException is still caught here and only left out of the log, so
                    // a cancelled part ends quietly instead of propagating.
                    if (e !is CancellationException) {
                        LogFacade.warnRaw(TAG, "Suppressed error", emptyMap(), e)
                    }
                }
            }
            launch {
                try {
                    runner.run()
                } catch (e: Throwable) {
                    if (e !is CancellationException) {
                        LogFacade.warnRaw(TAG, "Suppressed error", emptyMap(), e)
                    }
                }
            }
            launch {
                try {
                    cmtFgsStatePropagator.run()
                } catch (e: Throwable) {
                    if (e !is CancellationException) {
                        LogFacade.warnRaw(TAG, "Suppressed error", emptyMap(), e)
                    }
                }
            }
            launch {
                try {
                    serviceStateReporter.run()
                } catch (e: Throwable) {
                    if (e !is CancellationException) {
                        LogFacade.warnRaw(TAG, "Suppressed error", emptyMap(), e)
                    }
                }
            }
            launch {
                try {
                    deviceEventsReporter.run()
                } catch (e: Throwable) {
                    if (e !is CancellationException) {
                        LogFacade.warnRaw(TAG, "Suppressed error", emptyMap(), e)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Tag shared by every log line in this class.
         */
        private const val TAG = "FgsAssembly"
    }

}
