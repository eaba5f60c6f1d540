/*
 * Groups static helpers that pack two 32-bit ints into one long, build new arrays with one element
 * or a pair of elements inserted or removed, and check location-request priority codes or turn
 * them into names. It also reads a float resource inside composition. An instance is an
 * ExtractorOutput that ignores the seek map and the end of tracks, and its tracks throw away every
 * sample.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.o3_2
import app.time.format.DefaultTimeFormatter
import geometry.PagerMath
import geometry.first
import geometry.second
import androidx.media3.extractor.DiscardingTrackOutput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import res.TypedValueCache

public open class RequestUtils : o3_2, ExtractorOutput, okhttp3.b {
    public companion object {
        @JvmField
        internal var defaultInstance: DefaultTimeFormatter? = null

        // Packs two ints into one long, the first in the high 32 bits
        @JvmStatic
        public fun pack(a: Int, b: Int): Long {
            // a is sign-extended here, but the shift by 32 pushes those extension bits out.
            val l = a.toLong()
            // The mask stops b's sign bits from filling the high half: pack(1, -1) gives
            // 0x00000001FFFFFFFF, and without the mask it would give -1.
            val l2 = b.toLong() and 0xFFFFFFFFL
            return l2 or (l shl 32)
        }

        @JvmStatic
        public fun <T> insertPair(array: Array<out T>, index: Int, left: T, right: T): Array<T> {
            // The result is two longer and index must be in 0..size. For example, [a, b] at index
            // 1 becomes [a, left, right, b].
            val result = arrayOfNulls<Any>(array.size + 2) as Array<T>
            array.copyInto(result, endIndex = index)
            array.copyInto(result, index + 2, index, array.size)
            result[index] = left
            result[index + 1] = right
            return result
        }

        @JvmStatic
        public fun removePair(index: Int, array: Array<Any>): Array<Any?> {
            // Drops the elements at index and index + 1 and moves the tail left by two, so [a, b,
            // c, d] at index 1 becomes [a, d]. index + 2 must not be greater than size.
            val result = arrayOfNulls<Any>(array.size - 2)
            array.copyInto(result, endIndex = index)
            array.copyInto(result, index, index + 2, array.size)
            return result
        }

        @JvmStatic
        public fun <T> removeAt(index: Int, array: Array<out T>): Array<T> {
            // Drops one element, so [a, b, c] at index 1 becomes [a, c].
            val result = arrayOfNulls<Any>(array.size - 1) as Array<T>
            array.copyInto(result, endIndex = index)
            array.copyInto(result, index, index + 1, array.size)
            return result
        }

        @JvmStatic
        public fun checkNotNullElements(count: Int, array: Array<Any?>) {
            // Only the first count slots are checked. The message names the first null index
            // found.
            for (i in 0 until count) {
                if (array[i] == null) {
                    throw NullPointerException("at index $i")
                }
            }
        }

        @JvmStatic
        @Composable
        @ReadOnlyComposable
        public fun getFloatResource(id: Int): Float {
            // The resources come from the current composition's Context, so this only works when
            // called from a composable.
            val resources = LocalContext.current.resources
            val threadLocal = TypedValueCache.tempValue

            return resources.getFloat(id)
        }

        // Extracts the 5-bit segment of value starting at shift
        @JvmStatic
        public fun bitSegment(value: Int, shift: Int): Int {
            // For example, value 224 with shift 5 gives 224 shr 5 = 7, and 7 and 31 = 7. The mask
            // removes any sign fill that shr brings in for a negative value.
            val mask = 0x1F
            val shifted = value shr shift
            return shifted and mask
        }

        // Rounds both packed float components and packs the results as ints
        @JvmStatic
        public fun roundToPacked(arr: Long): Long{
            val l = Math.round(PagerMath.first(arr))
            val v = l.toLong() shl 32
            // As in pack, the low half is masked so a negative rounded value can't overwrite the
            // high half.
            val l2 = Math.round(PagerMath.second(arr)).toLong() and 0xFFFFFFFFL
            return v or l2
        }

        @JvmStatic
        public fun checkPriority(priority: Int){
            // Only 100, 102, 104 and 105 pass. Any other code throws IllegalArgumentException from
            // checkArgument, with the code in the message.
            val isPriority = priority == 100
                    || priority == 102
                    || priority == 104
                    || priority == 105
            Preconditions.checkArgument(
                    isPriority,
                    "priority %d must be a Priority.PRIORITY_* constant",
                    priority
            )
        }

        @JvmStatic
        public fun priorityName(priority: Int): String {
            // Accepts the same four codes as checkPriority, and any other code throws
            // IllegalArgumentException with no message.
            return when (priority) {
                100 -> "HIGH_ACCURACY"
                102 -> "BALANCED_POWER_ACCURACY"
                104 -> "LOW_POWER"
                105 -> "PASSIVE"
                else -> throw IllegalArgumentException()
            }
        }
    }

    /**
     * The seek map is discarded, and endTracks below does nothing either.
     */
    override fun seekMap(seekMap: SeekMap) {
    }

    override fun endTracks() {
    }

    /**
     * Every call returns a new DiscardingTrackOutput, whatever the id and type.
     */
    override fun track(id: Int, type: Int): TrackOutput {
        return DiscardingTrackOutput()
    }
}
