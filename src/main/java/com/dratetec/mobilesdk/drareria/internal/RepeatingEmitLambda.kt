/*
 * Emits Unit count times. Before each emission it waits for the delay that transform computes from
 * the zero-based index.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class RepeatingEmitLambda(
  private val count: Long,
  private val transform: (Long) -> Long,
) {
  suspend fun collect(collector: FlowCollector<Unit>) {
    var index = 0L
    // A count of zero or less emits nothing.
    while (index < count) {
      val delayMillis = transform(index)
      delay(delayMillis)
      collector.emit(Unit)
      index++
    }
  }
}
