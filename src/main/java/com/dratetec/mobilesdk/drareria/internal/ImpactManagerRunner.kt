package com.dratetec.mobilesdk.drareria.internal

import app.sensor.BatteryMonitor2
import app.sensor.Logger2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.f_2
import kotlinx.coroutines.flow.combine

internal class ImpactManagerRunner(
    private val manager: BatteryMonitor2,
) {
    suspend fun run(scope: CoroutineScope) {
        // Both catch blocks only log, so run returns normally after either cancellation or
        // failure.
        try {
            val flows1 = manager.enabledSource.enabledFlow()
            val flows2 = manager.metricsSource.metricsFlow()
            val combined =
                f_2.p(combine(flows1, flows2, PhoneImpactConfigLoader(3, null)))
            f_2.j(combined, manager::doRun)
        } catch (c: CancellationException) {
            // The log tag is the scope's class name, not this class's.
            Logger2.logWarning(scope::class.java.simpleName, "Cancellation error in impact manager", emptyMap(), c)
        } catch (t: Throwable) {
            Logger2.logVerbose(scope::class.java.simpleName, "Impact manager failure", emptyMap(), t)
        }
    }
}
