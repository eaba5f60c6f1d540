/*
 * Emits an integer either at once or, when the owner's timer is on, through
 * MetadataDecoder.repeatWithDelay with a window from zero to owner.seconds in milliseconds.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.PhoneConfiguration
import app.sensor.MetadataDecoder
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

class DelayedEmitLambda(
  private val owner: PhoneConfiguration,
) {
  suspend fun emitDelayed(
    emitter: FlowCollector<Int>,
    value: Int,
  ) {
    if (owner.timerOn) {
      val start: Long = TimeUnit.SECONDS.toMillis(0)
      // For example, 5 seconds gives an end of 5000 ms.
      val end: Long = TimeUnit.SECONDS.toMillis(owner.seconds)
      MetadataDecoder.repeatWithDelay(start, end, EmitIntegerLambda2(emitter, value))
    } else {
      emitter.emit(value)
    }
  }
}
