package com.talvario.sdk

import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import android.view.View
import androidx.core.view.E_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.internal.measurement.O1_2
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.urbanairship.UAirship
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue
import f9.RewardsBoosterViewModel
import g8.F_2
import g8.N_2
import g8.f0_2
import h1.m_2
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.file.CopyOption
import java.nio.file.FileVisitOption
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileAttribute
import java.util.function.BiPredicate
import kotlin.jvm.internal.Intrinsics
import org.apache.commons.codec.language.bm.Rule
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOQuadFunction
import org.apache.commons.io.function.IOTriFunction

/**
 * One instance serves many roles: `kind` picks the branch inside each interface method, and any
 * unlisted `kind` falls through to that method's `else` branch.
 */
class DispatchAdapter(@JvmField val kind: Int) :
    X7.d_2,
    RewardsBoosterViewModel,
    com.urbanairship.android.layout.util.f_2,
    OnApplyWindowInsetsListener,
    com.urbanairship.http.k_2,
    androidx.media3.common.d_2.a_2,
    h1.j_2.a_2.a_3,
    h8.a_2.a_3,
    Rule.RPattern,
    IOFunction<Any?, Any?>,
    IOTriFunction<Any?, Any?, Any?, Any?>,
    IOQuadFunction<Any?, Any?, Any?, Any?, Any?> {

    companion object {
        // Shared string-building helpers.
        @JvmStatic
        fun appendIntegerAndChar(builder: StringBuilder, integer: Int?, c: Char): String {
            // A null integer is appended as "null", and the whole builder content is returned, not
            // just the two appended values.
            builder.append(integer)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendBooleanAndString(builder: StringBuilder, z: Boolean, s: String?): String {
            builder.append(z)
            builder.append(s)
            return builder.toString()
        }

        // Reads the value as a map, reporting nulls under the given parameter and expression names.
        @JvmStatic
        @Throws(JsonException::class)
        fun requireMap(value: JsonValue?, paramName: String, expressionName: String): n9.c_2 {
            // A null value throws here with `paramName` in the message, so the `!!` on the next
            // line is never what fails.
            Intrinsics.checkNotNullParameter(value, paramName)
            val map = value!!.B()
            Intrinsics.checkNotNullExpressionValue(map, expressionName)
            return map
        }

        @JvmStatic
        fun appendAndLog(s: String?, tag: String?, builder: StringBuilder) {
            // The whole builder content is logged, including anything appended before this call.
            builder.append(s)
            CLog.i(tag, builder.toString())
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    /**
     * Returns null when the FLAC library reports it is unavailable. A missing class or method
     * throws instead of returning null.
     */
    override fun b(): Constructor<*>? {
        val isAvailableMethod = Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable")
        // `isAvailable` is static, hence the null receiver. The `== true` check also treats a null
        // result as unavailable.
        val constructor = if (isAvailableMethod.invoke(null) == true) {
            // `asSubclass` throws ClassCastException if the class is not an `m_2`. The extractor
            // is looked up by its single-int constructor.
            Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(m_2::class.java)
                .getConstructor(Int::class.javaPrimitiveType)
        } else null
        return constructor
    }

    /**
     * Kinds 19, 22, 24 and 27 each map to one `Files` call, and every other kind opens a directory
     * stream. The returned line stream and directory stream hold open handles until closed.
     */
    override fun apply(arg1: Any?): Any? = when (kind) {
        19 -> Files.readAllBytes(arg1 as Path?)
        22 -> Files.size(arg1 as Path?)
        24 -> Files.newBufferedReader(arg1 as Path?)
        27 -> Files.lines(arg1 as Path?)
        else -> Files.newDirectoryStream(arg1 as Path?)
    }

    override fun isMatch(element: CharSequence): Boolean = Rule.d(element)

    override fun j(bundle: Bundle): androidx.media3.common.d_2 {
        // A missing key reads as -1, so the check below rejects a bundle that lacks either count.
        val uncommittedBytesJumps = bundle.getInt(d1.e_2.d_2.d, -1)
        val uncommittedBytesOffsets = bundle.getIntArray(d1.e_2.d_2.e)
        val uncommittedBytesLength = bundle.getInt(d1.e_2.d_2.f, -1)
        O1_2.b(uncommittedBytesJumps >= 0 && uncommittedBytesLength >= 0)
        // A bundle without the offsets array throws NullPointerException here, after the count
        // check has passed.
        return d1.e_2.d_2(uncommittedBytesJumps, uncommittedBytesLength, uncommittedBytesOffsets!!)
    }

    /**
     * This always returns null, whatever the provider.
     */
    override fun get(provider: String): String? = null

    override fun k(iterator: JsonReader): Any {
        when (kind) {
            15 -> {
                var filename: String? = null
                var contents: ByteArray? = null
                iterator.beginObject()
                while (iterator.hasNext()) {
                    val name = iterator.nextName()
                    when (name) {
                        "filename" -> {
                            filename = iterator.nextString()
                            if (filename == null) {
                                throw NullPointerException("Null filename")
                            }
                        }
                        "contents" -> {
                            // Flag 2 is `Base64.NO_WRAP`. Malformed input throws
                            // IllegalArgumentException rather than yielding null.
                            contents = Base64.decode(iterator.nextString(), 2)
                            if (contents == null) {
                                throw NullPointerException("Null contents")
                            }
                        }
                        else -> iterator.skipValue()
                    }
                }
                iterator.endObject()
                // Every absent field is listed, e.g. "Missing required properties: filename
                // contents". Unknown keys were skipped above.
                if (filename == null || contents == null) {
                    val builder = StringBuilder()
                    if (filename == null) {
                        builder.append(" filename")
                    }
                    if (contents == null) {
                        builder.append(" contents")
                    }
                    throw IllegalStateException("Missing required properties:$builder")
                }
                return F_2(filename, contents)
            }

            else -> {
                var namePath: String? = null
                // These primitives default to 0, so presence is tracked separately in `setFlags`:
                // bit 1 for baseAddress, bit 2 for size.
                var baseAddress: Long = 0
                var size: Long = 0
                // `uuid` is optional and stays null if the key is absent.
                var uuid: String? = null
                var setFlags = 0
                iterator.beginObject()
                while (iterator.hasNext()) {
                    val name = iterator.nextName()
                    when (name) {
                        "name" -> {
                            namePath = iterator.nextString()
                            if (namePath == null) {
                                throw NullPointerException("Null name")
                            }
                        }
                        "baseAddress" -> {
                            baseAddress = iterator.nextLong()
                            setFlags = setFlags or 1
                        }
                        "size" -> {
                            size = iterator.nextLong()
                            setFlags = setFlags or 2
                        }
                        "uuid" -> {
                            uuid = String(Base64.decode(iterator.nextString(), 2), f0_2.a)
                        }
                        else -> iterator.skipValue()
                    }
                }
                iterator.endObject()
                // Example: input with only "size" gives `setFlags` = 2 and the message "
                // baseAddress", plus " name" if that is missing too.
                if (setFlags != 3 || namePath == null) {
                    val builder = StringBuilder()
                    if (setFlags and 1 == 0) {
                        builder.append(" baseAddress")
                    }
                    if (setFlags and 2 == 0) {
                        builder.append(" size")
                    }
                    if (namePath == null) {
                        builder.append(" name")
                    }
                    throw IllegalStateException("Missing required properties:$builder")
                }
                return N_2(namePath, baseAddress, size, uuid)
            }
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat = when (kind) {
        7 -> {
            // 7 covers the status, navigation and caption bars.
            val insets = windowInsets.getInsets(7)
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            // Returning CONSUMED stops the same insets from being dispatched further once they are
            // applied as padding.
            WindowInsetsCompat.CONSUMED
        }

        else -> {
            E_2.f(view, windowInsets)
            // Insets pass through unchanged after `E_2.f` runs.
            windowInsets
        }
    }

    override fun a(arg: Int, arg2: LinkedHashMap<Any, Any?>, arg3: String?): Any? = when (kind) {
        8 -> {
            // Null results unless `h_2.c(arg)` holds and a string is given. Kinds other than 8
            // return Unit.
            val descriptor = if (com.urbanairship.util.h_2.c(arg) && arg3 != null) {
                val json = JsonValue.y(arg3)
                if (json != null) {
                    com.urbanairship.automation.audiencecheck.a_2.b.a_3.a(json)
                } else null
            } else null
            descriptor
        }
        else -> Unit
    }

    override fun t(container: X7.q_2): Any? = when (kind) {
        1 -> FirebaseSessionsRegistrar.e(container)
        2 -> FirebaseSessionsRegistrar.a(container)
        else -> TransportRegistrar.b(container)
    }

    override fun apply(a: Any?, b: Any?, c: Any?): Any? = when (kind) {
        // The option array must be non-null or `!!` throws. An empty array means no options.
        20 -> Files.move(a as Path?, b as Path?, *(c as Array<out CopyOption>?)!!)
        21 -> Files.readAttributes(a as Path?, b as Class<BasicFileAttributes>?, *(c as Array<out LinkOption>?)!!)
        26 -> Files.createSymbolicLink(a as Path?, b as Path?, *(c as Array<out FileAttribute<*>>?)!!)
        else -> Files.createTempDirectory(a as Path?, b as String?, *(c as Array<out FileAttribute<*>>?)!!)
    }

    override fun get(): Any? = when (kind) {
        // Every kind other than 3 yields a subscription-list editor.
        3 -> UAirship.shared().permissionsManager
        else -> UAirship.shared().channel.editSubscriptionLists()
    }

    override fun apply(defaultValue: Any?, inputName: Any?, inputType: Any?, responseType: Any?): Any? = when (kind) {
        23 -> Files.find(
            defaultValue as Path?,
            inputName as Int,
            inputType as BiPredicate<Path, BasicFileAttributes>?,
            *(
                responseType as Array<out FileVisitOption>?
            )!!,
        )
        else -> Files.createTempFile(
            defaultValue as Path?, inputName as String?, inputType as String?, *(responseType as Array<out FileAttribute<*>>?)!!,
        )
    }
}
