/*
 * Accepts playback commands before the SDK is ready by putting them on a buffered channel as
 * suspend actions. When run, each action first waits for the initializer and then forwards the
 * command to the real playback controller. Commands run only while awaitSignal is collecting the
 * channel, and they run in the order they were sent. States, errors and pending URIs are not
 * queued; they are read from the controller as soon as initialization completes.
 */
package app.sensor

import android.net.Uri
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import drareria.PlaybackController
import drareria.PlaybackState

class InitAwaitSensorRecorder(val initializer: Initializer) :
  PlaybackController,
  AwaitableSignal {
  val commandChannel = Channel<suspend () -> Unit>(Channel.BUFFERED)

  val dataFlow: Flow<Throwable> = MetadataDecoder.createFlowFromGetter { awaitRunner().errors }
  val initStateFlow: Flow<PlaybackState> = MetadataDecoder.createFlowFromGetter { awaitRunner().states }

  override fun handleUri(uri: Uri) {
  // trySend never suspends. If it fails, the command is dropped, and the result is passed to
  // logTrySendFailure with this tag.
  MetadataDecoder.logTrySendFailure("InitAwaitSensorRecorder.startRecording", commandChannel.trySend { awaitRunner().handleUri(uri) })
  }

  override fun close() {
      MetadataDecoder.logTrySendFailure("InitAwaitSensorRecorder.stopRecording", commandChannel.trySend { awaitRunner().close() })
  }

  override suspend fun getPendingRecordingUris(): List<Uri> = awaitRunner().getPendingRecordingUris()

  override suspend fun startRecording() {
      MetadataDecoder.logTrySendFailure("InitAwaitSensorRecorder.startRecording", commandChannel.trySend { awaitRunner().startRecording() })
  }

  override val states: Flow<PlaybackState> get() = initStateFlow
  override val errors: Flow<Throwable> get() = dataFlow

  // Runs the queued start and stop actions one after another.
  override suspend fun awaitSignal() {
    commandChannel.receiveAsFlow().collect { it() }
  }

  /**
   * Suspends until the initializer has finished, then asks the facade for the playback controller
   * on every call.
   */
  suspend fun awaitRunner(): PlaybackController = initializer.awaitInitialized().sdkFacade.playbackController()
}
