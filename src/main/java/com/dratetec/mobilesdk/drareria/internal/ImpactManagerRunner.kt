/*
 * Drives the impact manager from a combination of its enabled flow and its metrics events.
 * Failures are logged under the scope's class name instead of being rethrown: cancellation is
 * logged as a warning, and any other error as verbose.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ImpactManager
import app.sensor.Logger2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal class ImpactManagerRunner(
    private val manager: ImpactManager,
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            val flows1 = manager.enabledSource.enabled
            val flows2 = manager.metricsSource.events
            val combined =
                combine(flows1, flows2, PhoneImpactConfigLoader()).distinctUntilChanged()
            // collectLatest cancels an unfinished doRun when a new combined value arrives.
            // distinctUntilChanged skips a value equal to the one before it.
            combined.collectLatest(manager::doRun)
        } catch (c: CancellationException) {
            Logger2.logWarning(scope::class.java.simpleName, "Cancellation error in impact manager", emptyMap(), c)
        } catch (t: Throwable) {
            Logger2.logVerbose(scope::class.java.simpleName, "Impact manager failure", emptyMap(), t)
        }
    }
}
