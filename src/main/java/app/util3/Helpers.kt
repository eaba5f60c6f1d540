/*
 * Bundles callback implementations whose invoke behavior depends on kind, plus static helpers that
 * build strings and combine hash codes. Each secondary constructor sets kind to 6, 0 or 1, and
 * none of them keeps its arguments. The other overrides never read kind: they resolve a layout,
 * test a point against bounds, score a codec, run an initializer, or return a registrar value. The
 * companion functions share no state; their only side effects are on builders or composers passed
 * in, and a Logs write.
 */
package app.util3

import androidx.compose.foundation.text.selection.h_2
import androidx.compose.foundation.text.selection.i_2
import androidx.compose.foundation.text.selection.j_2
import androidx.compose.foundation.text.selection.q_2
import androidx.compose.ui.text.s
import androidx.media3.common.Player
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import callbacks.Callback2
import callbacks.Logs
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.urbanairship.json.JsonValue
import geometry.Bounds
import geometry.PackedPoint
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Intrinsics
import lazyvalue.LateValue
import lazyvalue.ValueSource
import media.StateInfo
import records.Rc
import startup.Initializer

class Helpers(
    val kind: Int,
) : Callback2.Listener, X7.d_2, MediaCodecUtil.e_2, LateValue.Handler, i_2, s {

    /**
     * The Rc is not stored; this constructor only selects kind 6, which sends invoke to its else
     * branch.
     */
    constructor(rc: Rc) : this(6)

    /**
     * Selects kind 0; neither argument is kept.
     */
    constructor(event: PlaybackListener.EventInfo, state: StateInfo) : this(0)

    /**
     * Selects kind 1; the flag's value makes no difference.
     */
    constructor(event: PlaybackListener.EventInfo, flag: Boolean) : this(1)

    /**
     * Passes layout through together with the fixed argument i_2.a_2.b.a.
     */
    override fun a(layout: q_2): h_2 {
        return j_2.a(layout, i_2.a_2.b.a)
    }

    // true when the center of the first rectangle lies inside the second one
    override fun b(textBounds: Bounds, bounds: Bounds): Boolean {
        val center = textBounds.center()
        // The edges are half-open: with left 0 and right 10, a center at x 0 is inside, but one at
        // x 10 is not.
        return PackedPoint.x(center) >= bounds.left && PackedPoint.x(center) < bounds.right &&
            PackedPoint.y(center) >= bounds.top && PackedPoint.y(center) < bounds.bottom
    }

    /**
     * Scores 1 for codec names starting with OMX.google and 0 otherwise; any argument that is not
     * a MediaCodecInfo fails the cast.
     */
    override fun c(info: Any?): Int {
        val mediaCodecInfo = info as MediaCodecInfo
        val isGoogle = mediaCodecInfo.name.startsWith("OMX.google")
        return if (isGoogle) 1 else 0
    }

    /**
     * The source must hold an Initializer; any other value throws on the cast.
     */
    override fun onAvailable(response: ValueSource) {
        (response.get() as Initializer).initialize()
    }

    /**
     * Kinds 0 and 1 only cast the value to PlaybackListener and read its class, so a wrong type
     * throws but nothing is called; every other kind, including 6, calls onSeekProcessed.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (value as PlaybackListener).javaClass
            1 -> (value as PlaybackListener).javaClass
            else -> (value as Player.Listener).onSeekProcessed()
        }
    }

    /**
     * Ignores container and returns the current value of ExecutorsRegistrar.c.
     */
    override fun t(container: X7.q_2): Any? {
        return ExecutorsRegistrar.c.get()
    }

    companion object {
        @JvmStatic
        fun hashDouble(value: Double, seed: Int, factor: Int): Int {
            return (value.hashCode() + seed) * factor
        }

        @JvmStatic
        fun scaledDifference(value: Int, subtrahend: Int, factor: Int, offset: Int): Int {
            // Example: value 7, subtrahend 2, factor 3 and offset 1 give (7 - 2) * 3 + 1 = 16.
            return (value - subtrahend) * factor + offset
        }

        @JvmStatic
        fun hashString(seed: Int, factor: Int, value: String): Int {
            return (value.hashCode() + seed) * factor
        }

        @JvmStatic
        fun hashBoolean(seed: Int, factor: Int, value: Boolean): Int {
            // Boolean hashes are 1231 for true and 1237 for false, so (true, seed 0, factor 2)
            // gives 2462.
            return (value.hashCode() + seed) * factor
        }

        @JvmStatic
        fun hashList(list: List<*>, seed: Int, factor: Int): Int {
            // List hash codes depend on content, so equal lists give equal results.
            return (list.hashCode() + seed) * factor
        }

        @JvmStatic
        fun fromEnd(offset: Int, list: List<*>): Any? {
            // Offset 1 picks the last element, e.g. [a, b, c] with offset 2 gives b; an offset of
            // 0 or above size throws.
            return list[list.size - offset]
        }

        @JvmStatic
        fun concatWithChar(c: Char, first: String, second: String?): String {
            // The char comes last: ('!', "a", "b") yields "ab!", and a null second adds the text
            // null.
            return StringBuilder(first).append(second).append(c).toString()
        }

        @JvmStatic
        fun wrapInt(value: Int, prefix: String, suffix: String?): String {
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        @JvmStatic
        fun joinInts(prefix: String, first: Int, second: Int, separator: String?): String {
            // Example: ("p", 1, 2, "-") gives "p1-2".
            return StringBuilder(prefix).append(first).append(separator).append(second).toString()
        }

        @JvmStatic
        fun concat(first: String?, second: String?, third: String?): String {
            // Any null part becomes the text null in the result.
            return first + second + third
        }

        @JvmStatic
        fun finishWithDouble(builder: StringBuilder, value: Double, c: Char): String {
            // This changes the caller's builder, so each call adds to what earlier calls left
            // behind.
            builder.append(value)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun finishWithInt(builder: StringBuilder, value: Int, c: Char): String {
            builder.append(value)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun finishWithLong(builder: StringBuilder, value: Long, c: Char): String {
            builder.append(value)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun finishWithJson(builder: StringBuilder, value: JsonValue?, c: Char): String {
            // A null JsonValue is written as the text null.
            builder.append(value)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun finishWithValue(builder: StringBuilder, value: Any?, c: Char): String {
            builder.append(value)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun builderWithLong(value: Long, prefix: String, suffix: String?): StringBuilder {
            // Returns the builder itself, not a String, so callers can keep appending.
            return StringBuilder(prefix).append(value).append(suffix)
        }

        @JvmStatic
        fun checkedBuilder(value: String?, expression: String): StringBuilder {
            // Throws when value is null, with expression in the message; otherwise value is unused
            // and a new empty builder is returned.
            Intrinsics.checkNotNullExpressionValue(value, expression)
            return StringBuilder()
        }

        @JvmStatic
        fun applyToComposer(key: Int, composer: androidx.compose.runtime.h_2, value: Int, block: Function2<*, *, *>) {
            // Calls p with the key before k with value and block; the overload below does the same
            // for the other composer type.
            composer.p(key)
            composer.k(value, block)
        }

        @JvmStatic
        fun applyToComposerImpl(key: Int, composer: androidx.compose.runtime.i_2, value: Int, block: Function2<*, *, *>) {
            composer.p(key)
            composer.k(value, block)
        }

        @JvmStatic
        fun logJoined(first: String, second: String?, tag: String?) {
            // The tag is passed to Logs.write first; the message is first followed directly by
            // second.
            Logs.write(tag, StringBuilder(first).append(second).toString())
        }

        @JvmStatic
        fun appendIntPair(builder: StringBuilder, first: Int, firstSuffix: String?, second: Int, secondSuffix: String?) {
            // Appends the four parts with no separator, e.g. (2, "x", 3, "y") adds "2x3y".
            builder.append(first)
            builder.append(firstSuffix)
            builder.append(second)
            builder.append(secondSuffix)
        }
    }
}
