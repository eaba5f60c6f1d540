/*
 * Replays a recorded stream from a URI in real time and hands each payload to a PayloadHandler.
 * handleUri and close first require PLAYBACK mode and then delegate to their actions, while
 * execute runs ExecuteAction on the context from getQuinaryFlow. stopPlayback does the replay
 * itself: it streams payloads until the reader runs out, reports failures other than cancellation
 * on errors, and always resets the state flow to Ended. streamPayloads shifts the recording's
 * timestamps onto the current clock and waits until each one is due.
 */
package app.sensor

import android.net.Uri
import drareria.PlaybackEvent
import drareria.DrareRiaUriHandler
import com.dratetec.mobilesdk.drareria.internal.CloseAction
import com.dratetec.mobilesdk.drareria.internal.ExecuteAction
import com.dratetec.mobilesdk.drareria.internal.HandleUriAction
import com.dratetec.mobilesdk.sensorengineinterface.internal.DrareRiaMode
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class PlaybackController(
    private val playbackSink: PayloadHandler,
    private val playbackStreamProvider: UriResolver,
    private val dispatcherProvider: FlowSource,
    private val timeProvider: TimeProvider,
    private val drareRiaConfiguration: EngineConfiguration,
) : DrareRiaUriHandler,
    Task {
    /**
     * ExecuteAction runs inside withContext, so its work happens on the context given by
     * getQuinaryFlow and this call suspends until it finishes.
     */
    override suspend fun execute() {
        withContext(this.dispatcherProvider.getQuinaryFlow()) {
            ExecuteAction(this@PlaybackController).invoke()
        }
    }

    /**
     * Starts as Ended and holds only the latest value; stopPlayback sets it back to Ended on every
     * exit.
     */
    private val playbackState = MutableStateFlow(PlaybackEvent.Ended as PlaybackEvent)
    private val playbackStateFlow = this.playbackState.asStateFlow()
    override val results: Flow<PlaybackEvent> = this.playbackStateFlow
    /**
     * No replay or buffer: an error emitted while nobody collects errors is dropped.
     */
    private val playbackEvents = MutableSharedFlow<Throwable>()
    private val playbackEventFlow = this.playbackEvents.asSharedFlow()
    override val errors: Flow<Throwable> = this.playbackEventFlow

    /**
     * payloadOffset moves recorded nanotimes onto the current clock. Example: if the header starts
     * at 1_000_000_000 ns and now is 5_000_000_000, the offset is 4_000_000_000. A record stamped
     * 1_500_000_000 is then due at 5_500_000_000, and at 5_200_000_000 the wait is 300 ms.
     */
    private suspend fun streamPayloads(uri: Uri) {
        val reader = this.playbackStreamProvider.resolveUri(uri)
        // use closes the reader on every way out of the loop, including a thrown exception or
        // cancellation during delay.
        reader.use {
            val payloadOffset = timeProvider.getNanoTime() - reader.getHeader().getStartNanoTime()
            val timeOffset = timeProvider.getElapsedMillis() - reader.getHeader().getStartElapsedMillis()
            while (true) {
                val data = reader.readData() ?: break
                val offsetPayload = data.getPayload().offsetBy(payloadOffset, timeOffset)
                // Delay emitting this event until the offset time has passed.
                val waitTime = data.getTimestamp() + payloadOffset - timeProvider.getNanoTime()
                // Late records get no catch-up and are sent at once. A wait under one millisecond
                // becomes a delay of 0.
                if (waitTime > 0) {
                    delay(TimeUnit.NANOSECONDS.toMillis(waitTime))
                }
                playbackSink.handlePayload(offsetPayload)
            }
        }
    }

    /**
     * Despite its name, this runs the whole replay of uri and returns only when the stream ends,
     * fails or is cancelled.
     */
    suspend fun stopPlayback(uri: Uri) {
        try {
            CompositeLogger.logError(
                this::class.java.simpleName,
                "playback",
                mapOf(
                    "uri" to uri.toString(),
                ),
                null,
            )
            streamPayloads(uri)
        } catch (error: Throwable) {
            // StreamPayloads threw an exception.
            if (error is CancellationException) {
                CompositeLogger.logError(
                    this::class.java.simpleName,
                    "playback cancelled",
                    mapOf(
                        "uri" to uri.toString(),
                    ),
                    null,
                )
            } else {
                CompositeLogger.logVerbose(
                    this::class.java.simpleName,
                    "Sensor Playback failure",
                    mapOf(
                        "file_uri" to uri.toString(),
                    ),
                    error,
                )
                // Without a buffer, emit suspends until every current collector of errors has
                // taken the error.
                this.playbackEvents.emit(error)
            }
        } finally {
            CompositeLogger.logError(
                this::class.java.simpleName,
                "playback stopped",
                mapOf(
                    "uri" to uri.toString(),
                ),
                null,
            )
            this.playbackState.value = PlaybackEvent.Ended
        }
    }

    override fun handleUri(uri: Uri) {
        // handleUri and close both throw IllegalArgumentException, naming the current mode, unless
        // the configuration is in PLAYBACK mode.
        require(drareRiaConfiguration.mode == DrareRiaMode.PLAYBACK) {
            "Playback mode was expected, was ${drareRiaConfiguration.mode}"
        }
        HandleUriAction(this, uri).invoke()
    }

    override fun close() {
        require(drareRiaConfiguration.mode == DrareRiaMode.PLAYBACK) {
            "Playback mode was expected, was ${drareRiaConfiguration.mode}"
        }
        CloseAction(this).invoke()
    }
}
