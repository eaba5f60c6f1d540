/*
 * Records sensor payloads to a file. accept timestamps each payload and buffers it in a shared
 * flow. When the state is Playing, invoke opens the recording at that state's URI and writes the
 * buffered data until the run is cancelled. handleUri and close are allowed only in RECORD
 * playback mode. Failures other than cancellation are published on errors, and every run ends by
 * resetting the state to Idle.
 */
package app.sensor

import android.net.Uri
import com.dratetec.mobilesdk.drareria.internal.PlaybackCloser
import com.dratetec.mobilesdk.drareria.internal.RecordingLauncher
import com.dratetec.mobilesdk.drareria.internal.playback.model.Payload
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordingHeader
import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode
import drareria.PlaybackController
import drareria.PlaybackState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.BufferOverflow

class SensorRecorder(
    private val recorderStreamProvider: RecordingOpener,
    private val dispatcherProvider: DispatcherProvider,
    private val timeProvider: TimeProvider,
    private val drareRiaConfiguration: EngineConfiguration,
) : PlaybackController, PayloadSink, SensorRecorderRunner {

    /**
     * Starts as Idle. invoke records only while this holds PlaybackState.Playing with a URI, and
     * runRecording sets it back to Idle afterwards.
     */
    internal val stateFlowImpl = MutableStateFlow<PlaybackState>(PlaybackState.Idle)
    override val states = stateFlowImpl.asStateFlow()
    /**
     * There is no replay or buffer, so emit waits until current collectors take the error, and an
     * error emitted with no collector is lost.
     */
    private val errorFlow = MutableSharedFlow<Throwable>()
    override val errors = errorFlow.asSharedFlow()
    /**
     * Holds up to 4096 undelivered records, and when full the oldest one is discarded, so tryEmit
     * does not fail. While nothing collects, records are not kept.
     */
    private val recordedDataChannel =
        MutableSharedFlow<RecordedData>(
            extraBufferCapacity = 4096,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    override fun accept(payload: Payload) {
        // tryEmit does not suspend, so accept can be called from non-suspending code; the time
        // stamped is the moment of acceptance, not of writing.
        recordedDataChannel.tryEmit(
            RecordedData(
                recordedAt = timeProvider.getNanoTime(),
                payload = payload,
            )
        )
    }

    override fun handleUri(uri: Uri) {
        // The launcher is built before the mode check; in a mode other than RECORD, require throws
        // IllegalArgumentException before the launcher is invoked.
        val launcher = RecordingLauncher(this, uri)
        require(drareRiaConfiguration.playbackMode == PlaybackMode.RECORD) {
            "Recording mode was expected, was ${drareRiaConfiguration.playbackMode}"
        }
        launcher.invoke()
    }

    override fun close() {
        val closer = PlaybackCloser(this)
        require(drareRiaConfiguration.playbackMode == PlaybackMode.RECORD) {
            "Recording mode was expected, was ${drareRiaConfiguration.playbackMode}"
        }
        closer.invoke()
    }

    override suspend fun invoke() {
        withContext(dispatcherProvider.tertiaryFlow) {
            // Any other state, or Playing without a URI, gives null here and nothing is recorded.
            val recordingFileUri = (stateFlowImpl.value as? PlaybackState.Playing)?.uri
            if (recordingFileUri != null) {
                runRecording(recordingFileUri)
            }
        }
    }

    // Nothing is kept pending and the recording mode's start adds nothing: a recording runs on the
    // URI handleUri was given (assumed, as NullRecorder; the engine controller is their caller).
    override suspend fun getPendingRecordingUris(): List<Uri> = emptyList()

    override suspend fun startRecording() {}

    // Writes buffered payloads into the opened recording until the collection is cancelled.
    suspend fun openRecordingStream(uri: Uri) {
        // Captures the start both as nano time and as elapsed millis, read from the same time
        // provider.
        val header =
            RecordingHeader(
                recordingStartedAt = timeProvider.getNanoTime(),
                recordingStartedAtMillis = timeProvider.getElapsedMillis(),
            )

        recorderStreamProvider
            .openRecording(uri, header)
            .use {
                // A shared flow never completes, so this collect returns only through cancellation
                // or an exception, after which use closes the recording.
                recordedDataChannel.collect(FlowAdapter2(0, it))
            }
    }

    private suspend fun runRecording(uri: Uri) {
        try {
            CompositeLogger.logError(
                javaClass.simpleName,
                "record",
                mapOf("uri" to uri.toString())
            )
            openRecordingStream(uri)
        } catch (throwable: CancellationException) {
            CompositeLogger.logError(
                javaClass.simpleName,
                RECORDING_TRACE_TAG_CANCELLED,
                mapOf("uri" to uri.toString())
            )
        } catch (throwable: Throwable) {
            CompositeLogger.logVerbose(
                javaClass.simpleName,
                RECORDING_FAILURE_TRACE_TAG,
                mapOf("file_uri" to uri.toString()),
                throwable,
            )
            // Only failures other than cancellation are published on errors.
            errorFlow.emit(throwable)
        } finally {
            CompositeLogger.logError(
                javaClass.simpleName,
                RECORD_STOPPED,
                mapOf("uri" to uri.toString())
            )
            // This runs on every exit path, so the state is Idle after any recording ends.
            stateFlowImpl.value = PlaybackState.Idle
        }
    }

    companion object {
        private const val RECORD_STOPPED = "record stopped"
        private const val RECORDING_FAILURE_TRACE_TAG = "Sensor Recording failure"
        private const val RECORDING_TRACE_TAG_CANCELLED = "record cancelled"
    }
}
