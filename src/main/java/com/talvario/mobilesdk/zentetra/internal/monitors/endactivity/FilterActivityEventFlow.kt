package com.talvario.mobilesdk.zentetra.internal.monitors.endactivity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * Passes on only the ActivityEvent values from upstream and drops everything else.
 */
internal class FilterActivityEventFlow(
  private val upstream: SharedFlow<Any>
) : Flow<Any> {

  override suspend fun collect(collector: FlowCollector<Any>) {
    upstream.collect(FilterActivityEventCollector(collector))
  }

}
