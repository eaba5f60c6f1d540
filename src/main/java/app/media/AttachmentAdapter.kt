/*
 * Bridges several unrelated callback interfaces to one untyped delegate. Each override casts
 * delegate to the type it needs and forwards the call, so a mismatched delegate fails with
 * ClassCastException only when that callback is invoked. The activity-result path also clears a
 * one-shot callback after use.
 */
package app.media

import exo.ExoUtil
import app.transport.eventstore.EventStoreListener
import androidx.activity.result.ActivityResultCallback
import extractor.EventSource2
import extractor.Seeker
import org.apache.commons.compress.compressors.lz4.FramedLZ4CompressorInputStream
import org.apache.commons.compress.compressors.lz77support.LZ77Compressor
import org.apache.commons.compress.compressors.snappy.SnappyCompressorOutputStream
import org.apache.commons.compress.utils.ByteUtils
import org.apache.commons.io.FileUtils
import org.apache.commons.io.function.IOSupplier
import org.apache.commons.io.function.IOTriFunction
import statement.DeleteAllStatement
import upload.Uploader
import zendesk.messaging.android.internal.AttachmentIntentsLauncher
import java.io.File

/**
 * Forwards each implemented callback to [delegate]; [kind] selects the branch taken by [j].
 */
class AttachmentAdapter(@JvmField val kind: Int, @JvmField val delegate: Any?) : Seeker.TimestampConverter,
    ByteUtils.ByteSupplier, LZ77Compressor.Callback, IOSupplier<Any?>,
    IOTriFunction<Any?, Any?, Any?, Any?>, zendesk.android.b,
    Uploader.Listener, ActivityResultCallback<Any> {

    override fun scaleTimestamp(timestamp: Long): Long {
        // Scales by timeBase per million, so timestamp 2_000_000 with timeBase 30 gives 60.
        // Multiplying before dividing keeps sub-unit precision.
        val gamePos = timestamp * (delegate as EventSource2).timeBase / 1_000_000L
        // Clamps into 0..count-1 so the result stays a valid position, so 60 with count 50 becomes
        // 49.
        return ExoUtil.clamp(gamePos, 0L, delegate.count - 1L)
    }

    override fun accept(block: LZ77Compressor.Block) {
        SnappyCompressorOutputStream.a(delegate as SnappyCompressorOutputStream, block)
    }

    override fun apply(
        t1: Any?,
        t2: Any?,
        t3: Any?
    ): Any? {
        // The arguments are the CharSequence plus the start and end bounds that
        // Appendable.append(csq, start, end) expects.
        return (delegate as Appendable).append(t1 as CharSequence?, t2 as Int, t3 as Int)
    }

    override fun get(): Any? {
        return FileUtils.i(delegate as File)
    }

    override fun getAsByte(): Int {
        return FramedLZ4CompressorInputStream.a(delegate as FramedLZ4CompressorInputStream)
    }

    override fun j(): Any? {
        when (kind) {
            6 -> {
                return (delegate as EventStoreListener).getMetrics()
            }

            else -> {
                val delegate = delegate as DeleteAllStatement
                val table = delegate.store
                val elements = delegate.source.all()
                // Removes every element returned by source.all() from store, passing 1 with each
                // removal, then yields null.
                for (element in elements) {
                    table.remove(element, 1)
                }
                return null
            }
        }
    }

    override fun onActivityResult(result: Any) {
        val success = result as Boolean
        val activityResult = delegate as AttachmentIntentsLauncher
        // A false result does nothing and leaves the pending callback in place.
        if (success) {
            val pendingUri = activityResult.h
            if (pendingUri != null) {
                val mediaFile = zendesk.messaging.android.internal.a_2.c(activityResult.e, pendingUri)
                activityResult.g?.invoke(mediaFile)
                // Cleared after one call so that a later result cannot invoke it again.
                activityResult.g = null
            } else {
                activityResult.d.invoke()
            }
        }
    }
}
