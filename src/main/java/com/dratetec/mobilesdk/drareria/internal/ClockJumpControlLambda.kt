/*
 * Configures the filter engine from an optional configuration, using a boolean flag read from the
 * first event the source emits.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.FilterEngineConfiguration
import app.sensor.TupleProcessor
import app.sensor.getBooleanFlag
import drareria.DrareRiaEventSource
import kotlinx.coroutines.flow.first

internal class ClockJumpControlLambda(
    private val source: DrareRiaEventSource,
    private val pipeline: TupleProcessor,
) {
    suspend operator fun invoke(config: FilterEngineConfiguration?) {
        val event = source.events.first()
        // A missing flag counts as enabled.
        val enabled = getBooleanFlag("filterengine_clock_jump_control_enabled", event) ?: true
        val rate = config?.rate ?: 0
        // Clock jumps are always allowed at rate 0; at other rates they are forbidden only while
        // the flag is enabled. For example, a null config gives rate 0 and allowClockJumps(true).
        if (rate == 0) {
            pipeline.filterEngine.allowClockJumps(true)
        } else if (enabled) {
            pipeline.filterEngine.allowClockJumps(false)
        }
        // Rate 1 waits for the raw mode selector to start before the rate is applied.
        if (rate == 1) {
            pipeline.filterEngineRawModeSelector.awaitStart()
        }
        // Optional tick entries are written unless a present config turns them off.
        pipeline.filterEngine.enableWritingOptionalTickFileEntries(config == null || config.writeOptionalTickFileEntries)
        pipeline.filterEngine.setRate(rate)
    }
}
