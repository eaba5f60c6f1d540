package app.sensor

import android.net.Uri
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import drareria.DrareRiaUriHandler
import drareria.PlaybackEvent

/**
 * Waits for the Sensor Engine to be initialized before starting or stopping playback.
 *
 * Playback requests are queued and run in order while [flush] is collecting them.
 *
 * @param initializer [Initializer] that initializes Sensor Engine.
 */
class InitAwaitSensorPlayback(private val initializer: Initializer) : DrareRiaUriHandler,
    Flushable {

    /**
     * Buffered so the trySend in handleUri and close does not suspend. A request is dropped and
     * logged only when the buffer is full or the channel is closed.
     */
    private val channel = Channel<suspend () -> Unit>(Channel.BUFFERED)

    private val stateFlow = MetadataDecoder.createFlowFromGetter { awaitPlaybackState().results }

    private val eventFlow = MetadataDecoder.createFlowFromGetter { awaitPlaybackState().errors }

    override val results: Flow<PlaybackEvent>
        get() = stateFlow

    override val errors: Flow<Throwable>
        get() = eventFlow

    override fun close() {
        MetadataDecoder.logTrySendFailure(
            "InitAwaitSensorPlayback.stopPlayback",
            channel.trySend { awaitPlaybackState().close() }
        )
    }

    suspend fun awaitPlaybackState(): DrareRiaUriHandler =
        initializer.awaitInitialized().sdkFacade.uriHandler()

    override fun handleUri(uri: Uri) {
        MetadataDecoder.logTrySendFailure(
            "InitAwaitSensorPlayback.startPlayback",
            channel.trySend { awaitPlaybackState().handleUri(uri) }
        )
    }

    /**
     * Runs queued actions one at a time in send order, and each one awaits initialization first.
     * Suspends until the channel is closed.
     */
    override suspend fun flush() {
        channel
            .receiveAsFlow()
            .collect { action -> action() }
    }

}
