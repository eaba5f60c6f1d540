/*
 * Bundles a static companion of arithmetic, string-building and SQL helpers with an instance that
 * answers many single-method interfaces. The static helpers keep no state and may be called in any
 * order. Each instance holds only a variant set at construction; apply and create(container)
 * branch on it, and every other override ignores it. The file-level suppressions let the code
 * reference members that would otherwise not be visible here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package helpers

import android.util.Log
import androidx.compose.animation.core.Easing
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.SelectionLayout
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectImpl
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.fragment.app.Fragment
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.Player
import com.talvario.sdk.CLog
import com.google.common.base.Function
import com.google.firebase.messaging.ProtoEncoderDoNotUse
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.urbanairship.UAirship
import com.urbanairship.android.layout.util.d_2
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import effects.EffectBlock
import media.Item
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import products.Product
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.core.util.Supplier
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.datatransport.Transformer
import util.ItemWrapper
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.UUID

/**
 * variant is fixed at construction. The branches that read it single out only 15 and 26.
 */
class SharedHelpers(@JvmField val variant: Int) : OnFailureListener, Easing, SelectionAdjustment, DoubleFunction,
    Function<Any?, Any?>, ListenerSet.Event<Any>, OnCompleteListener<Any?>, Continuation<Any?, Any?>, Transformer<Any?, Any?>,
    ComponentFactory<Any?>, Supplier<Any?>, d_2 {

    companion object {
        /**
         * Example: value 5, origin 1, scale 2, offset 3 gives (5 - 1) * 2 + 3 = 11.
         */
        @JvmStatic
        fun scaleAndOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
            return (value - origin) * scale + offset
        }

        /**
         * Int.hashCode() returns the value itself, so this is (value + addend) * multiplier with
         * silent 32-bit wraparound. For example, 3, 4, 31 gives 217.
         */
        @JvmStatic
        fun hashStep(value: Int, addend: Int, multiplier: Int): Int {
            return (value.hashCode() + addend) * multiplier
        }

        /**
         * computeUInt32SizeNoTag counts varint bytes, from 1 to 5, and any negative int counts as
         * 5. For example, value 300 needs 2 bytes, so with 1, 2, 3 the sum is 8.
         */
        @JvmStatic
        fun encodedSizeSum(value: Int, first: Int, second: Int, third: Int): Int {
            return CodedOutputStream.computeUInt32SizeNoTag(value) + first + second + third
        }

        /**
         * The multiply happens before the truncating division and may overflow, and a zero
         * denominator throws ArithmeticException. For example, 10, 3, 4, 1, 9 gives max(30 / 4 +
         * 1, 9) = max(8, 9) = 9.
         */
        @JvmStatic
        fun scaledAtLeast(value: Int, numerator: Int, denominator: Int, offset: Int, minimum: Int): Int {
            return Math.max(value * numerator / denominator + offset, minimum)
        }

        /**
         * Long.hashCode() xors the upper and lower 32 bits, so 1L hashes to 1 and the result is (1
         * + addend) * multiplier, which wraps on overflow.
         */
        @JvmStatic
        fun longHashStep(value: Long, addend: Int, multiplier: Int): Int {
            return (value.hashCode() + addend) * multiplier
        }

        // DisposableEffectImpl is private to Compose's Effects.kt: the JVM refuses the call from here
        // (IllegalAccessError). Nothing calls this.
        @JvmStatic
        fun rememberEffect(block: EffectBlock, composer: Composer): DisposableEffectImpl {
            val effect = DisposableEffectImpl(block)
            composer.updateRememberedValue(effect)
            return effect
        }

        /**
         * For example, 1, 2, "(", ", ", ")" gives "(1, 2)".
         */
        @JvmStatic
        fun joinInts(first: Int, second: Int, prefix: String, middle: String, suffix: String): String {
            return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()
        }

        /**
         * Changes the caller's builder in place, and a null message appends the text null. It
         * returns the builder's whole content, not just the message.
         */
        @JvmStatic
        fun appendMessage(exception: Exception, builder: StringBuilder): String {
            builder.append(exception.message)
            return builder.toString()
        }

        /**
         * The expression argument is ignored. Each call returns a fresh random UUID in its
         * 36-character text form.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun randomUuid(expression: String): String {
            return UUID.randomUUID().toString()
        }

        @JvmStatic
        fun describeFragment(prefix: String, fragment: Fragment, suffix: String): String {
            return StringBuilder(prefix).append(fragment).append(suffix).toString()
        }

        @JvmStatic
        fun concat(first: String, second: String, third: String, fourth: String): String {
            return StringBuilder(first).append(second).append(third).append(fourth).toString()
        }

        /**
         * Mutates the given builder and returns everything in it, including text that was there
         * before this call.
         */
        @JvmStatic
        fun appendPair(first: String, second: String, builder: StringBuilder): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        /**
         * Builds the same text as joinInts but returns the builder, so callers can keep appending.
         */
        @JvmStatic
        fun buildInts(first: Int, second: Int, prefix: String, middle: String, suffix: String): StringBuilder {
            return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
        }

        /**
         * Writes into the caller's builder and returns nothing. The Duration's text comes before
         * the suffix.
         */
        @JvmStatic
        fun appendDuration(duration: Long, suffix: String, builder: StringBuilder) {
            builder.append(kotlin.time.Duration(duration).toString())
            builder.append(suffix)
        }

        /**
         * The statements run in argument order. If one throws, the later ones never run, and the
         * earlier ones stay applied unless the caller opened a transaction.
         */
        @JvmStatic
        fun execAll(database: SupportSQLiteDatabase, first: String, second: String, third: String, fourth: String) {
            database.execSQL(first)
            database.execSQL(second)
            database.execSQL(third)
            database.execSQL(fourth)
        }

        /**
         * The message is the prefix followed by true or false.
         */
        @JvmStatic
        fun logFlag(prefix: String, tag: String, flag: Boolean) {
            CLog.v(tag, StringBuilder(prefix).append(flag).toString())
        }

        @JvmStatic
        fun appendIntAndStrings(builder: StringBuilder, value: Int, first: String, second: String, third: String) {
            builder.append(value)
            builder.append(first)
            builder.append(second)
            builder.append(third)
        }
    }

    override fun adjust(layout: SelectionLayout): Selection {
        // Compose's two boundary lambdas are Paragraph's and Word's; the first (a) is taken as Paragraph's.
        return SelectionAdjustment.Paragraph.adjust(layout)
    }

    override fun apply(input: Any?): Any? {
        when (variant) {
            // Variant 15 wraps an Item. Every other variant expects a MessagingClientEventExtension, and any
            // other input throws ClassCastException.
            15 -> return ItemWrapper(input as Item)
            else -> {
                val event = input as MessagingClientEventExtension
                val stream = ByteArrayOutputStream()
                // Encoding errors are ignored; whatever was written so far is returned.
                try {
                    ProtoEncoderDoNotUse.encode(event, stream)
                } catch (e: IOException) {
                }
                return stream.toByteArray()
            }
        }
    }

    /**
     * Builds a new Product on every call.
     */
    override fun create(): Any? {
        return Product()
    }

    // Bounce-out easing curve.
    override fun transform(fraction: Float): Float {
        val result: Float
        // The curve has four parabolic pieces, and neighbouring pieces both reach exactly 1.0 at
        // each boundary. For example, at 0.72727275 the second piece gives 0.25 + 0.75 and the
        // third gives 0.0625 + 0.9375. Fraction 0 maps to 0, and fraction 1 maps to 0.015625 +
        // 0.984375 = 1.
        if (fraction < 0.36363637f) {
            result = 7.5625f * fraction * fraction
        } else {
            val curve: Float
            val offset: Float
            if (fraction < 0.72727275f) {
                val shifted = fraction - 0.54545456f
                curve = 7.5625f * shifted * shifted
                offset = 0.75f
            } else if (fraction < 0.90909094f) {
                val shifted = fraction - 0.8181818f
                curve = 7.5625f * shifted * shifted
                offset = 0.9375f
            } else {
                val shifted = fraction - 0.95454544f
                curve = 7.5625f * shifted * shifted
                offset = 0.984375f
            }
            result = curve + offset
        }
        return result
    }

    /**
     * Ignores the task and its result, so the continuation always yields -1.
     */
    override fun then(task: Task<Any?>): Any? {
        return -1
    }

    // Piecewise transfer curve applied to the magnitude, keeping the input's sign.
    override fun invoke(double: Double): Double {
        var magnitude = if (double < 0.0) -double else double
        val divisor: Double
        // At or above the threshold the magnitude is raised to a power and shifted; below it, the
        // magnitude is only scaled. For example, 1.0 gives (1 - 0.05213270142180095) /
        // 0.9478672985781991 = 1.0, and copySign turns -1.0 into -1.0.
        if (magnitude >= 0.0031308049535603718) {
            magnitude = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095
            divisor = 0.9478672985781991
        } else {
            divisor = 0.07739938080495357
        }
        return Math.copySign(magnitude / divisor, double)
    }

    /**
     * Looks up the shared UAirship on every call. Nothing is cached here.
     */
    override fun get(): Any? {
        return UAirship.shared().locationClient
    }

    /**
     * A listener that is not a Player.Listener throws ClassCastException.
     */
    override fun invoke(listener: Any) {
        (listener as Player.Listener).onRenderedFirstFrame()
    }

    override fun onComplete(task: Task<Any?>) {
    }

    /**
     * Only logs the exception; it is not rethrown.
     */
    override fun onFailure(e: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
    }

    /**
     * A new FirebaseSessionsRegistrar is built on every call, and only the chosen component's
     * factory runs with the container.
     */
    override fun create(container: ComponentContainer): Any? {
        return when (variant) {
            // Only variant 26 uses f; every other variant falls through to c.
            // f and c are the registrar's private factory lambdas 5 and 2 (a..f name lambdas 0..5):
            // the factories of its components 5 and 2.
            26 -> FirebaseSessionsRegistrar().components[5].factory.create(container)
            else -> FirebaseSessionsRegistrar().components[2].factory.create(container)
        }
    }
}
