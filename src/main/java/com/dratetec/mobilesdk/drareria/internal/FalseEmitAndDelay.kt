/*
 * Emits a single false to the collector, then suspends until cancelled, so the call never returns
 * normally.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector

internal class FalseEmitAndDelay {
  suspend operator fun invoke(collector: FlowCollector<Boolean>): Nothing {
    collector.emit(false)
    awaitCancellation()
  }
}
