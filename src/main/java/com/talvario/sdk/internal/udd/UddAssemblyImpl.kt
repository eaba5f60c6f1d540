/*
 * Runs the Udd assembly. It builds a CmtZenteTraConfiguration from the injected config source, FGS
 * manager and suspended-mode refresher, and passes it to the bootstrapper. It then runs diagnostic
 * reporting and suspended-mode refresh triggering side by side. Whether run() returns, fails or is
 * cancelled, it always ends by calling prepare() on the bootstrapper.
 */
package com.talvario.sdk.internal.udd

import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.mobilesdk.zentetra.internal.init.ComponentHolder
import com.talvario.sdk.internal.udd.dd.diag.DiagnosticEventReporter
import com.talvario.sdk.internal.udd.dd.suspended.SuspendedModeRefreshTrigger
import com.talvario.sdk.internal.udd.fgs.UddFgsManager
import config.ConfigRefresher
import config.EffectiveConfigSource
import zentetra.config.CmtZenteTraConfiguration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class UddAssemblyImpl(
    private val config: EffectiveConfigSource,
    internal val diagnosticEventReporter: DiagnosticEventReporter,
    private val suspendedMode: ConfigRefresher,
    internal val suspendedModeRefreshTrigger: SuspendedModeRefreshTrigger,
    private val fgsManager: UddFgsManager,
) : UddAssembly {
    override suspend fun run() {
        try {
            LogFacade.instance.error(TAG, "Running Udd")
            // This local config shadows the constructor property, so this.config is needed below
            // to reach the injected source.
            val config =
                CmtZenteTraConfiguration(
                    fgsManager,
                    this.config,
                    suspendedMode,
                )
            // Reading the lateinit initializer fails fast when the SDK has not been initialized
            ComponentHolder.initConfig
            ComponentHolder.component.bootstrapperProvider.get().configure(config)
            // coroutineScope returns only after both launched jobs end. Each job catches its own
            // Throwable, so a failure in one is logged and does not cancel the other.
            coroutineScope {
                launch {
                    try {
                        diagnosticEventReporter.run()
                    } catch (t: Throwable) {
                        // A cancellation is swallowed without logging. Any other error is logged
                        // at debug.
                        if (t !is CancellationException) {
                            LogFacade.instance.debug(
                                TAG,
                                "Suppressed error",
                                t,
                            )
                        }
                    }
                }

                launch {
                    try {
                        suspendedModeRefreshTrigger.run()
                    } catch (e: Throwable) {
                        if (e !is CancellationException) LogFacade.instance.debug(TAG, "Suppressed error", e)
                    }
                }
            }
        } finally {
            LogFacade.instance.error(TAG, "Terminating Udd")
            // NonCancellable keeps cancellation of run() from interrupting the bootstrapper
            // cleanup.
            withContext(NonCancellable) {
                // Reading the lateinit initializer fails fast when the SDK has not been initialized
                ComponentHolder.initConfig
                ComponentHolder.component.bootstrapperProvider.get().prepare()
            }
        }
    }

    companion object {
        private const val TAG = "UddAssembly"
    }
}
