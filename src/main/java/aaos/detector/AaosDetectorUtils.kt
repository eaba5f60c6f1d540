/*
 * Groups unrelated helpers behind one class: the instance side builds a fixed configured state,
 * trims long stack traces and saves nothing, while the companion holds stateless functions. The
 * colour functions work as a chain, with blendColors unpacking ARGB channels, moving them into
 * linear light through srgbToLinear, mixing them and packing them back through linearToSrgb. The
 * other helpers fill an ExtractedText from a Compose text value, write optional integers and codec
 * buffers into a MediaFormat, prune a list by range and predicate, dispatch a call by name and
 * test UTF-8 bytes. The only shared state is the mutable engine field.
 */
package aaos.detector

import android.media.MediaFormat
import android.os.Bundle
import android.view.inputmethod.ExtractedText
import androidx.compose.ui.text.input.TextFieldValue
import app.sensor.ChannelFactory
import app.sensor.CollectPeriodDao
import app.sensor.ConfiguredState
import app.sensor.DefaultSettings2
import app.sensor.FilterEngineConfiguration
import app.sensor.StartStopTupleConfiguration
import app.sensor.StateConfigParams
import com.google.android.gms.internal.measurement.C_2
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.internal.measurement.l_2
import com.google.android.gms.internal.measurement.m_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.s
import com.google.common.base.Predicate
import com.dratetec.mobilesdk.drareria.internal.NullBaseDataLambda
import crash.StackTraceTrimmer
import androidx.compose.ui.layout.ScaleFactor
import com.talvario.mobilesdk.crash.internal.DeleteAllStatement
import java.nio.ByteBuffer
import logging.LogInterceptor
import state.StateSaver
import helpers.SharedHelpers

class AaosDetectorUtils : ChannelFactory, StackTraceTrimmer, StateSaver {
    /**
     * Returns a new ConfiguredState labelled AAOS_NOT_DRIVING on each call, with fixed filter and
     * start/stop settings; only params comes from the caller.
     */
    override fun create(params: StateConfigParams): ConfiguredState {
        return ConfiguredState("AAOS_NOT_DRIVING",setOf(StartStopTupleConfiguration()), setOf(FilterEngineConfiguration(0, true, 4),DefaultSettings2), params, false, false, false, NullBaseDataLambda)
    }

    // Keeps the first and last 512 frames of overly long stack traces
    override fun trimStackTrace(stackTrace: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // At 1024 frames or fewer the same array is returned, not a copy. For 2000 frames the
        // result holds indices 0..511 followed by 1488..1999, and the middle is dropped.
        if (stackTrace.size <= 1024) {
            return stackTrace
        } else {
            val newTrace = arrayOfNulls<StackTraceElement>(1024)
            System.arraycopy(stackTrace, 0, newTrace, 0, 512)
            System.arraycopy(stackTrace, stackTrace.size - 512, newTrace, 512, 512)
            return newTrace
        }
    }

    override fun saveState(outState: Bundle) {}

    companion object {
        /**
         * JvmField makes this a plain static field for Java callers; it stays null until some code
         * assigns it, and any caller may replace it.
         */
        @JvmField
        var engine: DeleteAllStatement? = null

        fun unitScale(): ScaleFactor {
            return ScaleFactor(1.0f, 1.0f)
        }

        /**
         * Converts one sRGB channel in 0..1 to linear light, using a straight line up to 0.04045
         * and a 2.4 power curve above it. Example: 0.5 gives (0.555/1.055)^2.4, about 0.214.
         */
        fun srgbToLinear(component: Float): Float {
            return if (component <= 0.04045f) {
                component / 12.92f
            } else {
                Math.pow(((component + 0.055f) / 1.055f).toDouble(), 2.4000000953674316)
                    .toFloat()
            }
        }

        /**
         * Inverse of srgbToLinear, using the exponent 1/2.4; 0.214 maps back to about 0.5, so a
         * round trip returns the input up to float rounding.
         */
        fun linearToSrgb(linear: Float): Float {
            return if (linear <= 0.0031308f) {
                linear * 12.92f
            } else {
                (1.0549999475479126 * Math.pow(
                    linear.toDouble(),
                    0.4166666567325592
                ) - 0.054999999701976776).toFloat()
            }
        }

        /**
         * Reports the whole field as one full-text snapshot: partialStartOffset -1 tells the input
         * method that the content is the complete text rather than a partial change.
         */
        fun toExtractedText(value: TextFieldValue): ExtractedText {
            return ExtractedText().apply {
                text = value.annotatedString.text
                startOffset = 0
                partialEndOffset = text.length
                partialStartOffset = -1
                // min and max keep selectionStart no greater than selectionEnd, even when the
                // Compose selection is reversed.
                selectionStart = value.selection.min
                selectionEnd = value.selection.max
                // Flag value 1 is ExtractedText.FLAG_SINGLE_LINE, set only when the text contains
                // no newline.
                flags = if (value.annotatedString.text.contains('\n')) 0 else 1
            }
        }

        fun blendColors(startColor: Int, fraction: Float, endColor: Int): Int {
            // Equal colours, and fractions at or beyond 0 or 1, return an input unchanged, so
            // out-of-range fractions clamp instead of extrapolating.
            if (startColor == endColor) {
                return startColor
            }
            if (fraction <= 0.0f) {
                return startColor
            } else if (fraction >= 1.0f) {
                return endColor
            } else {
                // Channels are pulled from a packed ARGB Int by shifting and masking, then scaled
                // to 0..1. Colour channels go to linear light so the mix follows light intensity,
                // while alpha is used as is.
                val hull0Alpha: Float = (startColor shr 24 and 0xff) / 255.0f
                val hull0Red: Float = srgbToLinear((startColor shr 16 and 0xff) / 255.0f)
                val hull0Green: Float = srgbToLinear((startColor shr 8 and 0xff) / 255.0f)
                val hull0Blue: Float = srgbToLinear((startColor shr 0 and 0xff) / 255.0f)
                val hull1Red: Float = srgbToLinear((endColor shr 16 and 0xff) / 255.0f)
                val hull1Green: Float = srgbToLinear((endColor shr 8 and 0xff) / 255.0f)
                val hull1Blue: Float = srgbToLinear((endColor shr 0 and 0xff) / 255.0f)
                val hull1Alpha: Float = (endColor shr 24 and 0xff) / 255.0f
                // Each channel is combined from the end value, the start value and the fraction
                // through SharedHelpers.scaleAndOffset, with the start value passed twice.
                val hullAlpha: Float =
                    SharedHelpers.scaleAndOffset(hull1Alpha, hull0Alpha, fraction, hull0Alpha)
                val hullRed: Float =
                    SharedHelpers.scaleAndOffset(hull1Red, hull0Red, fraction, hull0Red)
                val hullGreen: Float =
                    SharedHelpers.scaleAndOffset(hull1Green, hull0Green, fraction, hull0Green)
                val hullBlue: Float =
                    SharedHelpers.scaleAndOffset(hull1Blue, hull0Blue, fraction, hull0Blue)
                val red: Float = linearToSrgb(hullRed) * 255.0f
                val green: Float = linearToSrgb(hullGreen) * 255.0f
                val blue: Float = linearToSrgb(hullBlue) * 255.0f
                // Results are rounded back to 0..255 and repacked as ARGB; an alpha of 255 shifted
                // left by 24 sets the sign bit, which is the normal encoding of an opaque colour.
                return (Math.round(hullAlpha * 255.0f) shl 24) or (Math.round(red) shl 16) or (Math.round(
                    green
                ) shl 8) or Math.round(blue)
            }
        }

        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            // No clamping: fraction 0.25 between 10 and 20 gives 12.5, while fraction 1.5 gives
            // 25.
            return (1.0f - fraction) * start + fraction * stop
        }

        fun putIntIfValid(
            mediaFormat: MediaFormat,
            name: String,
            value: Int
        ) {
            // -1 is treated as unset, so the key is left out of the format rather than written.
            if (value != -1) {
                mediaFormat.setInteger(name, value)
            }
        }

        fun setCodecSpecificData(
            mediaFormat: MediaFormat,
            csdBuffers: List<*>
        ) {
            // Buffers go to keys csd-0, csd-1 and so on in list order. Each element must be a
            // ByteArray or the cast throws, and ByteBuffer.wrap shares the array rather than
            // copying it.
            for (i in csdBuffers.indices) {
                mediaFormat.setByteBuffer(
                    "csd-$i",
                    ByteBuffer.wrap(csdBuffers[i] as ByteArray)
                )
            }
        }

        // Removes matching elements after removeTo, then every element in [removeFrom, removeTo)
        fun removeInRange(
            arrayList: MutableList<Any?>,
            matcher: Predicate<Any?>,
            removeFrom: Int,
            removeTo: Int
        ) {
            // Both loops walk downward, so each removal only shifts indices already visited. The
            // tail is filtered first so that indices below removeTo still point at the original
            // elements. The element at removeTo is neither tested nor removed: with size 10,
            // removeFrom 2 and removeTo 5, indices 9..6 are tested, then 4, 3 and 2 are dropped.
            for (i in arrayList.size - 1 downTo removeTo + 1) {
                if (matcher.apply(arrayList[i])) {
                    arrayList.removeAt(i)
                }
            }
            for (i2 in removeTo - 1 downTo removeFrom) {
                arrayList.removeAt(i2)
            }
        }

        fun callMethod(
            target: l_2,
            eventSink: s,
            context: CollectPeriodDao,
            arrayList: ArrayList<Any?>
        ): q_2 {
            // The name comes from eventSink.a. When target.n accepts it, the value from target.k
            // must be an m_2, which is invoked with the context and arguments; any other value
            // throws.
            val name = eventSink.a
            if (target.n(name)) {
                val value = target.k(name)
                if (value is m_2) {
                    return value.a(context, arrayList)
                }
                throw IllegalArgumentException(LogInterceptor.concat(name, " is not a function"))
            }
            // Only when target.n rejects the name is hasOwnProperty handled here. The first
            // argument is evaluated through context.handler, which must be a C_2, and target.n
            // applied to that result picks q_2.W or q_2.a0. Any other name throws.
            if ("hasOwnProperty" == name) {
                E1_2.e(1, "hasOwnProperty", arrayList)
                val evaluator = context.handler as C_2
                return if (target.n(
                        evaluator.a(
                            context,
                            arrayList[0] as q_2
                        ).c()
                    )
                ) q_2.W else q_2.a0
            }
            throw IllegalArgumentException(
                LogInterceptor.concat(
                    "Object has no function ",
                    name
                )
            )
        }

        fun isUtf8StartByte(b2: Byte): Boolean {
            // Bytes are signed, so the UTF-8 continuation range 0x80..0xBF is -128..-65. Anything
            // above -65 is ASCII or a lead byte, and so begins a character.
            return b2 > -65
        }
    }
}
