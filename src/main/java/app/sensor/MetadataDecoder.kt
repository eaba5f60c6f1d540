/*
 * Abstract base for decoders that turn a DecoderInput into media3 Metadata. decode validates the
 * input buffer and skips flagged inputs before it delegates to the subclass's decodeBuffer. The
 * companion holds shared helpers for hashing, rate conversion, coroutine timing and
 * channel-failure logging. Its currentSource is a mutable static value shared by every caller.
 */
package app.sensor

import android.content.pm.ServiceInfo
import android.graphics.Typeface
import androidx.media3.common.Metadata
import app.common.Hashing
import app.decoder.DecoderInput
import app.hashing.HashSteps
import androidx.media3.common.util.Assertions
import com.dratetec.mobilesdk.drareria.internal.PipelineConfig
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout

abstract class MetadataDecoder {
        abstract fun decodeBuffer(
                input: DecoderInput, buffer: ByteBuffer
        ): Metadata
    /**
     * Throws if input.data is null, or if the buffer is not at position 0 with a zero-offset
     * backing array; these checks mean the backing array from index 0 lines up with the buffer's
     * contents.
     */
    open fun decode(input: DecoderInput): Metadata? {
        val buffer = input.data
        Assertions.checkArgument(
            buffer!!.position() == 0
                    && buffer.hasArray()
                    && buffer.arrayOffset() == 0
        )

        // Buffers carrying the Int.MIN_VALUE flag produce no metadata
        return if (input.hasFlag(Int.MIN_VALUE)) {
            null
        } else decodeBuffer(input, buffer)
    }
    abstract fun onStatus(status: Int)
    abstract fun applyStyle(typeface: Typeface, position: Boolean)


    companion object {
        var currentSource: SourceHandle? = null

        // The merged class's eight singleton lambdas (ComponentFactory(1), ServiceFactory(4), ...,
        // MessagingFactory(9)) stood here; nothing reads them, and no such one-argument
        // constructor stands in the tree, so they are left out.

        @JvmStatic fun hashFloat(value: Float, hash: Int): Int {
            // Takes value before hash, unlike hashInt and hashLong, yet still passes hash first to
            // the mixer, so callers must keep this argument order.
            return Hashing.mixFloat(hash, value, 31)
        }

        @JvmStatic fun hashInt(hash: Int, value: Int): Int {
            return HashSteps.mixInt(hash, value, 31)
        }

        @JvmStatic fun hashLong(hash: Int, value: Long): Int {
            return HashSteps.mixLong(value, hash, 31)
        }

        // Converts a rate in Hz to a period in milliseconds; -1 and 0 are passed through
        fun frequencyToPeriodMillis(frequencyHz: Double): Long {
            // Other rates are floored from 1000 / Hz: 100.0 gives 10 ms and 3.0 gives 333 ms
            // (333.33 floored). Any other negative rate gives a negative period, for example -2.0
            // gives -500.
            return if (frequencyHz == -1.0) {
                -1L
            } else if (frequencyHz == 0.0) {
                0L
            } else {
                floor(1.0 / frequencyHz * 1000.0).toLong()
            }
        }

        fun TimestampedState.microsToMillis(): Long {
            // Truncates rather than rounds, so 1,999 microseconds becomes 1 ms.
            return TimeUnit.MICROSECONDS.toMillis(timestamp)
        }

        suspend fun repeatWithDelay(initialDelayMillis: Long, periodMillis: Long, block: suspend () -> Unit) {
            // A non-positive initial delay starts the block immediately.
            if (initialDelayMillis > 0L) {
                delay(initialDelayMillis)
            }
            // A non-positive period runs the block once; otherwise the loop ends only when the
            // coroutine is cancelled or the block throws.
            if (periodMillis <= 0L) {
                block()
                return
            }
            while (true) {
                block()
                delay(periodMillis)
            }
        }

        suspend fun limitTime(timeoutMillis: Long, block: suspend CoroutineScope.() -> Unit) {
            try {
                // Only a timeout is swallowed and logged; other exceptions from the block
                // propagate. A timed-out block is cancelled mid-run.
                withTimeout(timeoutMillis, block)
            } catch (e: TimeoutCancellationException) {
                CompositeLogger.logDebug(
                    "LimitTime",
                    "limitTime timeout"
                )
            }
        }

        fun <T> createFlowFromGetter(flowGetter: suspend () -> Flow<T>): Flow<T> {

            // The flow is cold, so flowGetter runs again on each collection rather than when the
            // flow is created.
            return flow { emitAll(flowGetter()) }
        }

        fun TickEngine.applyConfigParams(configParams: FilterEngineConfigParams) {
            val filterEngineConfig = configParams.filterEngineConfig
            // The first argument is fixed to true and the fourth to false. The rest come from the
            // engine config, except sensor collection, which comes from the outer params.
            configureSession(
                 true,
                 filterEngineConfig.activityTracking,
                 filterEngineConfig.locationTracking,
                 false,
                 filterEngineConfig.sleepTracking,
                 filterEngineConfig.impactDetection,
                 filterEngineConfig.rawParams,
                 filterEngineConfig.testSetSize,
                 configParams.enableSensorCollection
            )
        }

        @JvmStatic fun logTrySendFailure(logSource: String, result: ChannelResult<*>) {
            // A successful send logs nothing; a failure logs the closed state and any cause at
            // verbose level.
            val failed = result.isFailure
            if (failed) {
                val isClosed = result.isClosed
                CompositeLogger.logVerbose(
                    logSource,
                    "Channel trySend failure",
                    mapOf("isFailure" to failed.toString(), "isClosed" to isClosed.toString()), result.exceptionOrNull()
                )
            }
        }

        fun ServiceInfo.hasForegroundServiceType(type: Int): Boolean {
            // True only if every bit of type is set: flags 0b101 with type 0b100 give true, while
            // type 0b110 gives false. A type of 0 always gives true.
            return (foregroundServiceType and type) == type
        }

        fun PipelineConfig.isUnified(): Boolean {
            return this == PipelineConfig.UNIFIED
        }

        @JvmStatic fun logSendFailure(logSource: String, result: ChannelResult<*>) {
            // Unlike logTrySendFailure, this reports through the metrics reporter and drops the
            // exception.
            if (result.isFailure) {
                SharedMetricsReporter.logEvent(
                    "Channel send failed (source=$logSource, closed=${result.isClosed})"
                )
            }
        }
    }
}
