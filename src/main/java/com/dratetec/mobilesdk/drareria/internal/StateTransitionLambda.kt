/*
 * Acts on collect-period data when the recording state changes. It returns early, doing nothing,
 * when the DAO has no next batch.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorDataFlusher
import kotlinx.coroutines.withContext

class StateTransitionLambda(
  private val owner: SensorDataFlusher,
  private val mode: RecordingState,
) {
  suspend fun run() {
    val batch = SensorDataFlusher.getDatabase(owner).collectPeriodDao().nextBatch() ?: return
    // PAUSE flushes the DAO. START runs RecordingStateStartAction on the I/O dispatcher. Every
    // other state does nothing.
    when (mode) {
      RecordingState.PAUSE -> SensorDataFlusher.getDatabase(owner).collectPeriodDao().flush()
      RecordingState.START -> {
        val dispatcher = owner.dispatcherProvider.ioDispatcher()
        withContext(dispatcher) {
          RecordingStateStartAction(owner, mode).run()
        }
      }
      else -> {}
    }
  }
}
