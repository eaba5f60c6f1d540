/*
 * Forwards only LocationEvent values to the downstream collector and silently drops all others;
 * FilterLocationEventFlow wraps each collector it receives with it.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.endactivity

import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import kotlinx.coroutines.flow.FlowCollector

internal class FilterLocationEventCollector<T>(
  private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    when (value) {
      is LocationEvent -> downstream.emit(value)
      else -> Unit
    }
  }

}
