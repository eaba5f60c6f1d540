/*
 * Forwards only ActivityEvent values to the downstream collector and silently drops all others;
 * FilterActivityEventFlow wraps each collector it receives with it.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.endactivity

import com.talvario.mobilesdk.zentetra.internal.event.ActivityEvent
import kotlinx.coroutines.flow.FlowCollector

internal class FilterActivityEventCollector<T>(
  private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    when (value) {
      is ActivityEvent -> downstream.emit(value)
      else -> Unit
    }
  }

}
