/*
 * Follows the owner's distinctFlow and switches to a new FlowMergeLambda flow on each value,
 * cancelling the previous one. All of these flows share one upstream collection.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorFlowController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.shareIn

class DebouncedFlowMapper(
  private val owner: SensorFlowController,
) : (Flow<Any?>) -> Flow<Any?> {
  override fun invoke(upstream: Flow<Any?>): Flow<Any?> {
    // With zero replay, late subscribers miss values that were emitted earlier.
    val debounced =
      upstream.shareIn(owner.scope, SharingStarted.WhileSubscribed(), 0)
    return owner.distinctFlow.flatMapLatest(FlowMergeLambda(owner, debounced))
  }
}
