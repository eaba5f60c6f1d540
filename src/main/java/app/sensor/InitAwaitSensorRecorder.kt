package app.sensor

import android.net.Uri
import com.dratetec.mobilesdk.drareria.internal.DataCollectLambda
import com.dratetec.mobilesdk.drareria.internal.SourceCollectLambda
import com.dratetec.mobilesdk.drareria.internal.StartRecordingAction
import com.dratetec.mobilesdk.drareria.internal.StopRecordingAction
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import drareria.PlaybackController

class InitAwaitSensorRecorder(val initializer: Initializer) :
  PlaybackController,
  AwaitableSignal {
  /**
   * Buffered, so trySend in handleUri and stop never suspends. The logged result shows whether the
   * command was queued.
   */
  val commandChannel = Channel<suspend () -> Unit>(Channel.BUFFERED)

  val dataFlow: Flow<SdkStatus> = dataFlow(SourceCollectLambda(this))
  val initStateFlow: Flow<SdkState> = dataFlow(DataCollectLambda(this))

  override fun handleUri(uri: Uri) {
  log("InitAwaitSensorRecorder.startRecording", commandChannel.trySend(StartRecordingAction(this, uri)))
  }

  override fun stop() {
      log("InitAwaitSensorRecorder.stopRecording", commandChannel.trySend(StopRecordingAction(this)))
  }

  override fun states(): Flow<SdkState> = initStateFlow
  override fun errors(): Flow<SdkStatus> = dataFlow

  // Runs the queued start and stop actions one after another.
  override suspend fun awaitSignal() {
    // Commands sent before this starts wait in the buffer. collect does not return while the
    // channel stays open.
    commandChannel.receiveAsFlow().collect { it() }
  }

  suspend fun awaitStatus() = initializer.initialize().component().status()
}
