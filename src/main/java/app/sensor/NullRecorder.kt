package app.sensor

import android.net.Uri
import com.dratetec.mobilesdk.drareria.internal.SensorFlowLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow

/**
 * A no-op implementation of [PlaybackController]. Nothing is ever emitted to its error flow,
 * and handling a recording throws an [IllegalStateException].
 */
internal class NullRecorder : PlaybackController, SuspendAction3 {
  /**
   * Nothing in this class emits here. Without replay, collectors of errors() simply suspend and
   * never receive a value.
   */
  val eventFlow = kotlinx.coroutines.flow.MutableSharedFlow<Any?>()

  override fun handleUri(uri: Uri) {
    error("Recording not available")
  }

  override suspend fun invoke() {}

  override fun close() {}

  override fun errors(): Flow<Any?> = eventFlow.asSharedFlow()

  override fun states(): Flow<Any?> = flow(SensorFlowLambda(2, null))
}
