/*
 * Adapts one object to several app-side interfaces. It hands out filter engines, builds geofence
 * configurations from a driving flag, maps recorded display state to and from a flag provider, and
 * routes sensor-flow log messages to CompositeLogger by level. Its companion exposes static,
 * Java-callable helpers: packing two floats into one Long and halving or testing such values,
 * bounds checks that throw, span replacement, and Compose layout and pager calculations. Instances
 * hold no fields; the companion's initConfig is the only mutable shared value here.
 */
package app.di2

import app.sensor.ConfiguredState
import app.sensor.CompositeLogger
import app.sensor.FilterEngineLoader
import app.sensor.FilterEngineProvider2
import app.sensor.FlagProvider
import app.sensor.GeofenceConfiguration
import app.sensor.RecordedDisplayStateMapper
import app.sensor.GeofenceConfigurationFactory
import geometry.DefaultsHolder
import geometry.PagerMath
import logs.LogContext
import collectors.CollectorEvent
import sinks.LoggerSink
import units.ConstraintBuilder
import units.ConstraintValues
import units.Density

import android.content.Context
import android.hardware.SensorEvent
import android.text.SpannableStringBuilder

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.q_2
import androidx.compose.runtime.h_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.text.style.m_2

import com.talvario.FilterEngine.FilterEngine
import com.talvario.FilterEngine.FilterEngineIF
import com.talvario.mobilesdk.zentetra.internal.init.ComponentHolder
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import com.talvario.sdk.sensorflowinterface.SensorFlowLogger
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedDisplayStateData

import java.io.File

import kotlin.reflect.KClass

class SensorFlowAdapter() : GeofenceConfigurationFactory, SensorFlowLogger, FilterEngineProvider2, RecordedDisplayStateMapper, LoggerSink {

    /**
     * The variant argument is ignored. Both companion instances use this constructor with 0, so
     * they behave exactly like SensorFlowAdapter().
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    override fun getFilterEngine(): FilterEngineIF {
        // Touch the loader so its static initialization runs first
        @Suppress("UNUSED_VARIABLE")
        val loader = FilterEngineLoader
        // Every call builds a new FilterEngine; nothing is cached between calls.
        return FilterEngine()
    }

    override fun createSession(state: ConfiguredState): GeofenceConfiguration {
        val isCar = state.isDriving

        // Wider distances when the state flag is set
        val radius = if (isCar) 200f else 100f
        val cooldown = if (isCar) 1000f else 500f

        // A true isDriving gives the pair (200, 1000) and false gives (100, 500). The pair is
        // passed positionally ahead of the two fixed geofence names.
        return GeofenceConfiguration(
            radius,
            cooldown,
            "TMO_WAKEUP_GEOFENCE",
            "TMO_WAKEUP_GEOFENCE_BACKUP"
        )
    }

    override fun mapToEntity(recordedData: RecordedDisplayStateData): FlagProvider {
        // Nothing is converted: the recorded data is itself returned as the FlagProvider.
        // mapToModel on that result builds a new RecordedDisplayStateData holding the same flag.
        return recordedData
    }

    override fun mapToModel(displayState: FlagProvider): RecordedDisplayStateData {
        return RecordedDisplayStateData(displayState.getFlag())
    }

    override fun logFileFor(context: LogContext): File? {
        // Always null, whatever the context, so no log file is ever supplied.
        return null
    }

    override fun logSensorFlow(
        level: SensorFlowLogLevel,
        tag: String,
        message: String,
    ) {
        // isBlank counts both an empty tag and a whitespace-only tag such as "  " as missing, so
        // both are logged under the fallback tag.
        val actualTag = if (tag.isBlank()) "LogItSensorFlowLogger" else tag
        // Only the four listed levels reach CompositeLogger. Any other level falls into the empty
        // else branch and its message is dropped.
        when (level) {
            SensorFlowLogLevel.DEBUG -> CompositeLogger.logDebug(actualTag, message)
            SensorFlowLogLevel.INFO -> CompositeLogger.logInfo(actualTag, message)
            SensorFlowLogLevel.WARNING -> CompositeLogger.logWarning(actualTag, message)
            SensorFlowLogLevel.ERROR -> CompositeLogger.logError(actualTag, message)
            else -> {}
        }
    }

    override fun attachCollector(context: LogContext, event: CollectorEvent) {
        // No-op
    }

    companion object {
        /**
         * Built at class load with no state, so INSTANCE and ALT_INSTANCE behave the same.
         */
        @JvmField
        val INSTANCE = SensorFlowAdapter(0)

        // True when both packed floats are finite
        @JvmStatic
        fun hasNonFiniteFloat(long: Long): Boolean {
            return ((long and 9187343241974906880L) xor 9187343241974906880L).inv() and (((long and 9187343241974906880L) xor 9187343241974906880L) - 4294967297L) and -9223372034707292160L == 0L
        }

        @JvmStatic
        fun extractBits(n: Int, bits: Int): Int {
            // Shifts the wanted field down to bit 0 and keeps its low five bits, so the result is
            // always 0..31. For example, n = 96 with bits = 5 gives 96 shr 5 = 3, and 3 and 31 =
            // 3.
            return (n shr bits) and 31
        }


        @JvmStatic
        fun toQuaternionData(event: SensorEvent, collectorOrigin: KClass<*>): QuaternionData {
            val fArr = event.values
            // The event needs at least four values or indexing throws. values[3] goes in first,
            // followed by values[0], values[1] and values[2] in order, with the fixed "UNKNOWN"
            // and 0L as the last two arguments.
            val quaternionData = QuaternionData(
                event.timestamp,
                fArr[3],
                fArr[0],
                fArr[1],
                fArr[2],
                "UNKNOWN",
                0L,
            )
            // The origin class is attached after construction rather than passed to the
            // constructor.
            quaternionData.setCollectorOrigin(collectorOrigin)
            return quaternionData
        }

        @JvmStatic
        fun halveSize(packedValue: Long): Long {
            // An exact match with this constant throws before any unpacking. Otherwise the high 32
            // bits and low 32 bits are each read as a float, halved and repacked, so (10f, 4f)
            // becomes (5f, 2f).
            if (packedValue == 9205357640488583168L) {
                throw IllegalStateException("Size is unspecified")
            }
            return packFloatPair(
                Float.fromBits((packedValue shr 32).toInt()) / 2.0f,
                Float.fromBits((packedValue and 4294967295L).toInt()) / 2.0f
            )
        }



        @JvmStatic
        fun packFloatPair(high: Float, low: Float): Long {
            // toLong sign-extends a negative Int, so the mask keeps a low value such as -1f from
            // filling the high half with ones.
            return (high.toRawBits().toLong() shl 32) or (low.toRawBits().toLong() and 4294967295L)
        }

        @JvmStatic
        fun packFloats(high: Float, low: Float): Long {
            val highBits = high.toRawBits().toLong()
            val packed = (low.toRawBits().toLong() and 4294967295L) or (highBits shl 32)
            @Suppress("UNUSED_VARIABLE")
            val defaults = DefaultsHolder.defaultValue
            return packed
        }

        @JvmStatic
        fun packFloatBits(high: Float, low: Float): Long {
            val highBits = high.toRawBits().toLong()
            // Uses the same layout as packFloatPair, with the low half masked before the OR for
            // the same sign-extension reason.
            return (low.toRawBits().toLong() and 4294967295L) or (highBits shl 32)
        }

        // Converts the long, read as unsigned, to a double
        @JvmStatic
        fun unsignedToDouble(value: Long): Double {
            // A double holds only 53 exact bits, so the value is split into its top 53 bits,
            // scaled by 2048, plus its low 11 bits. For -1L this computes (2^53 - 1) * 2048 +
            // 2047, the unsigned maximum, rounded to the nearest double.
            return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
        }

        @JvmStatic
        fun oneAsDouble(): Double {
            // Always evaluates to 1.0.
            return 0.toDouble() * 2 + 1
        }

        @JvmStatic
        fun checkIndex(index: Int, list: List<*>) {
            val size = list.size
            // Valid indexes are 0..size-1, so an empty list rejects every index.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
            }
        }

        @JvmStatic
        fun checkSubListIndices(list: List<*>, fromIndex: Int, toIndex: Int) {
            val size = list.size
            // Order is checked before bounds, so (5, 3) raises IllegalArgumentException even when
            // both are outside the list.
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
            }
        }

        // Sets the span after removing spans of the same class with the same range and flags
        @JvmStatic
        fun setSpanReplacingDuplicates(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            for (existing in builder.getSpans(start, end, span.javaClass)) {
                // getSpans also returns spans that only overlap the range, so only an exact start,
                // end and flag 33 match is removed. Spans with other ranges or flags stay.
                if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end && builder.getSpanFlags(existing) == 33) {
                    builder.removeSpan(existing)
                }
            }
            builder.setSpan(span, start, end, 33)
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Allows 0..size-1, while checkPositionIndex below also accepts index == size.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkNotNullFromProvides(value: Any?) {
            if (value == null) {
                // Throws only for null; any non-null value passes unchanged.
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before order, unlike checkSubListIndices, so (-1, -2) raises
            // IndexOutOfBoundsException.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        // Dimension resource divided by the current density
        @JvmStatic
        fun dimensionInDp(composer: h_2, id: Int): Float {
            val context = composer.l(AndroidCompositionLocals_androidKt.b_4) as Context
            val density = composer.l(CompositionLocalsKt.f) as Density
            // getDimension returns pixels, so dividing by density.density converts them: 48 px at
            // density 2.0 gives 24.
            return context.resources.getDimension(id) / density.density
        }

        // Component of the pager's offset along its orientation
        @JvmStatic
        fun dragDelta(state: PagerState): Float {
            // The horizontal check picks the x component, and any other orientation picks y.
            return if (state.l().d() == Orientation.Horizontal) PagerMath.xOf(state.p()) else PagerMath.yOf(state.p())
        }

        // Derives layout constraints from the incoming ones, the wrap flag and the overflow mode
        @JvmStatic
        fun finalConstraints(constraints: Long, softWrap: Boolean, overflow: Int, maxIntrinsicWidth: Float): Long {
            val infinity = Int.MAX_VALUE
            var width: Int
            // An unbounded width, or the combination of no soft wrap with an overflow that fails
            // the m_2.a check against 2, leaves the width unlimited.
            if (!softWrap && !m_2.a(overflow, 2) || !ConstraintValues.hasBoundedWidth(constraints)) {
                width = Int.MAX_VALUE
            } else {
                width = ConstraintValues.maxWidth(constraints)
            }
            // When min width equals the chosen width, for example both 300, the intrinsic width is
            // skipped. Otherwise the value from maxIntrinsicWidth is clamped into min..width.
            if (ConstraintValues.minWidth(constraints) != width) {
                width = q_2.a(maxIntrinsicWidth).coerceIn(ConstraintValues.minWidth(constraints), width)
            }
            val maxHeight = ConstraintValues.maxHeight(constraints)
            val minWidth = Math.min(0, 262142)
            val maxWidth: Int
            if (width == Int.MAX_VALUE) {
                maxWidth = Int.MAX_VALUE
            } else {
                // Finite widths are capped at 262142; an unlimited width stays Int.MAX_VALUE.
                maxWidth = Math.min(width, 262142)
            }
            val heightLimit = ConstraintBuilder.maxHeightFor(if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth)
            // A finite incoming max height is reduced to heightLimit when it is larger; an
            // unbounded one stays Int.MAX_VALUE.
            val cappedMaxHeight = if (maxHeight != Int.MAX_VALUE) Math.min(heightLimit, maxHeight) else infinity
            return ConstraintBuilder.create(minWidth, maxWidth, Math.min(heightLimit, 0), cappedMaxHeight)
        }

        @JvmStatic
        fun isScrollingForward(state: PagerState): Boolean {
            val reverse = state.l().g()
            // The result is true for a positive delta with reverse set, or a zero or negative
            // delta without it, and false in the other two cases.
            return dragDelta(state) > 0.0f && reverse || !(dragDelta(state) > 0.0f) && !reverse
        }

        @JvmStatic
        fun isSpecified(packedValue: Long): Boolean {
            // The mask clears the top bit of each 32-bit half, so a value differing from the
            // constant only in those bits still counts as unspecified.
            return (packedValue and 0x7fffffff7fffffffL) != 9205357640488583168L
        }

        @JvmStatic
        fun isUnspecified(packedValue: Long): Boolean {
            return (packedValue and 0x7fffffff7fffffffL) == 9205357640488583168L
        }

        @JvmField
        val ALT_INSTANCE = SensorFlowAdapter(0)
        @JvmField
        var initConfig: ComponentHolder? = null
    }
}
