/*
 * Holds the process-wide SdkComponent and starts its long-running parts. initialize stores the
 * component and touches several services so they are created up front. It then starts workers on
 * GlobalScope, with some of them gated by flags read once at that moment. It attaches the log-data
 * logger and launches the controllers in separate coroutines. The instance getter returns whatever
 * initialize stored, and other code such as ServiceUtils reads the SDK through it.
 */
package com.talvario.sdk

import com.talvario.mobilesdk.zentetra.logger.tminternal.LogListener
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerHolder
import com.talvario.sdk.internal.di.SdkComponent
import com.talvario.sdk.internal.udd.LogItLogDataLogger
import com.talvario.sdk.internal.util.assignOnce

import kotlin.concurrent.withLock

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object SdkComponentImpl {
    private var sdkComponent: SdkComponent by assignOnce("SdkComponent")

    @JvmStatic
    fun initialize(sdkComponent: SdkComponent) {
        // Assigned before warmUpServices, which reads this property.
        this.sdkComponent = sdkComponent
        warmUpServices()
        val coroutineScope = GlobalScope
        sdkComponent.authStateChangeNotifier.runIn(coroutineScope)
        sdkComponent.drareRiaEnabler.runIn(coroutineScope)
        sdkComponent.switchingTupleSink.runIn(coroutineScope)
        sdkComponent.serverTimeUpdater.runIn(coroutineScope)
        sdkComponent.logoutDataReset.runIn(coroutineScope)
        // The bootstrapper is run directly rather than in the coroutine scope.
        sdkComponent.btScanBootstrapper.run()
        sdkComponent.tagWhitelistLogOnAuthUtility.runIn(coroutineScope)
        sdkComponent.phoneOnlyWiFiSuppressor.runIn(coroutineScope)
        // The flag is checked only once, at initialization, so the three WiFi components start
        // only if the suppressor is enabled at that moment.
        if (sdkComponent.phoneOnlyWiFiSuppressor.isEnabled()) {
            sdkComponent.phoneOnlyVehicleWiFiDb.runIn(coroutineScope)
            sdkComponent.wiFiConnectionMonitor.runIn(coroutineScope)
            sdkComponent.wiFiLossBroadcaster.runIn(coroutineScope)
        }
        if (sdkComponent.serviceConfiguration.isCrashAssistEnabled()) {
            sdkComponent.crashModuleNotifier.runIn(coroutineScope)
        }
        // attach the log-data logger and replay the entries buffered before it was attached
        val logger: LogListener = LogItLogDataLogger()
        val dispatcher = LoggerHolder.Default.logger
        // Adding the sink and copying the buffered entries both happen while holding the
        // dispatcher's lock; the replay runs after the lock is released, over a copy, so later
        // changes to the entries do not affect the loop.
        val bufferedEntries = dispatcher.lock.withLock {
            dispatcher.sinks = dispatcher.sinks + logger
            dispatcher.entries.toList()
        }
        for (entry in bufferedEntries) {
            logger.log(entry)
        }

            // Each controller gets its own coroutine, so one long-running run does not hold back
            // the others.
            coroutineScope.launch {
                sdkComponent.telematicsController.run()
            }
            coroutineScope.launch {
                sdkComponent.zenteTraController.run()
            }
            coroutineScope.launch {
                sdkComponent.fgsAssembly.run()
            }
            coroutineScope.launch {
                // The configuration is created inside the coroutine, off the caller's thread of
                // execution.
                val config = sdkComponent.drareRiaConfigFactory.create()
                sdkComponent.drareRia.initialize(config)
            }
            coroutineScope.launch {
                sdkComponent.impactCoordinator.run()
            }
            coroutineScope.launch {
                sdkComponent.uddCoordinator.run()
            }
            coroutineScope.launch {
                sdkComponent.movementUploadCoordinator.run()
            }

        // Runs straight after the launches, without waiting for any of the coroutines.
        sdkComponent.standbyModeManager.clearMissedAlarms()
    }

    /**
     * The values are discarded; reading each property forces it to be created now rather than on
     * first use.
     */
    private fun warmUpServices() {
        sdkComponent.secretsProvider
        sdkComponent.userManager
        sdkComponent.deviceIdProvider.deviceId
        sdkComponent.crashSettings
    }

    @JvmStatic
    val instance: SdkComponent
        get() = sdkComponent
}
