package app.sensor

import android.net.Uri
import drareria.PlaybackController
import drareria.PlaybackState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOf

/**
 * A no-op implementation of [PlaybackController]. Nothing is ever emitted to its error flow,
 * and handling a recording throws an [IllegalStateException].
 */
internal class NullRecorder : PlaybackController, SensorRecorderRunner {
  /**
   * Nothing in this class emits here. Without replay, collectors of errors() simply suspend and
   * never receive a value.
   */
  val eventFlow = kotlinx.coroutines.flow.MutableSharedFlow<Throwable>()

  override fun handleUri(uri: Uri) {
    error("Recording not available")
  }

  override suspend fun invoke() {}

  // Nothing is recorded here, so nothing is pending and the recording mode's start does nothing.
  override suspend fun getPendingRecordingUris(): List<Uri> = emptyList()

  override suspend fun startRecording() {}

  override fun close() {}

  override val errors: Flow<Throwable> get() = eventFlow.asSharedFlow()

  // Never recording: the one state is Idle (the decompiled flow body is lost; assumed).
  override val states: Flow<PlaybackState> get() = flowOf(PlaybackState.Idle)
}
