/*
 * Runs the battery check stage and swallows every throwable it ends with, so no failure leaves
 * run; only errors other than CancellationException are logged.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.batterycheck.BatteryCheckStage
import java.util.concurrent.CancellationException

/**
 * Runs the battery check stage, suppressing non-CancellationException throwables.
 */
internal class BatteryCheckStageRunner(
    private val impl: BootstrapperImpl,
    private val batteryCheckStage: BatteryCheckStage,
) {
    suspend fun run() {
        try {
            batteryCheckStage.run()
        } catch (error: Throwable) {
            if (error !is CancellationException) {
                impl.logger.error("Suppressed error", throwable = error)
            }
        }
    }
}
