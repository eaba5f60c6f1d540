package com.talvario.mobilesdk.zentetra.internal.monitors.endactivity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.u_2

/**
 * Passes on only the ActivityEvent values from upstream.a and drops everything else.
 */
internal class FilterActivityEventFlow(
  private val upstream: u_2
) : Flow<Any> {

  override suspend fun collect(collector: FlowCollector<Any>) {
    upstream.a.collect(FilterActivityEventCollector(collector))
  }

}
