/*
 * Gathers unrelated helpers in a companion object, next to a Gson ObjectConstructor whose
 * construct supplies empty TreeMaps. They build an Android Typeface, turn JsonMap entries into
 * IdentifierField and RequiredField, read and write UTF-8 text with optional gzip, hash and
 * compare Person objects by one shared rule, pack a three-state Boolean into a byte, check
 * arguments and walk kotlinx-datetime format structures recursively. The only shared state is
 * three nullable holder fields that start out null, and no helper depends on another having been
 * called first.
 */
package app.sensor

import android.graphics.Typeface
import androidx.core.app.Person
import com.google.gson.internal.ObjectConstructor
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue
import form.FieldAction
import form.IdentifierField
import form.RequiredField
import app.keys.KeyCode
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.util.Objects
import java.util.TreeMap
import java.util.zip.GZIPOutputStream
import json.JsonList
import json.JsonMap
import kotlin.reflect.KClass
import kotlinx.datetime.internal.format.OptionalFormatStructure
import kotlinx.datetime.internal.format.SignedFormatStructure
import numbers.IntValue
import numbers.LongValue
import state.StateHolder

class MiscUtils() : ObjectConstructor<Any> {
    companion object {
        var fontHolder: StateHolder? = null
        var graphicsHolder: androidx.compose.ui.graphics.e_2? = null
        var textureHolder: androidx.compose.ui.graphics.b? = null

        fun createTypeface(
            fontFamily: String?,
            weight: androidx.compose.ui.text.font.l_2,
            style: Int
        ): Typeface {
            // Shortcut to Typeface.DEFAULT when j_2.a(style, 0) holds, the weight is l_2.f and no
            // family name is given, with null and empty treated alike.
            if (androidx.compose.ui.text.font.j_2.a(style, 0) && weight == androidx.compose.ui.text.font.l_2.f && (fontFamily == null || fontFamily.length == 0)) {
                return Typeface.DEFAULT
            }
            // A null family starts from Typeface.DEFAULT, while an empty non-null family reaches
            // Typeface.create("", 0) whenever the shortcut did not apply.
            val base: Typeface = if (fontFamily == null) {
                Typeface.DEFAULT
            } else {
                Typeface.create(fontFamily, 0)
            }
            // Uses the Typeface.create(Typeface, int, boolean) overload, whose int is a weight and
            // whose boolean is an italic flag.
            return Typeface.create(base, weight.a, androidx.compose.ui.text.font.j_2.a(style, 1))
        }

        fun packHighBits(high: Int): Long {
            val n = KeyCode.UNKNOWN
            // The low 32 bits are always zero, and the int is sign-extended first: high = 1 gives
            // 4294967296, high = -1 gives 0xFFFFFFFF00000000.
            return (high.toLong() shl 32) or (0L and 4294967295L)
        }

        fun toList(transform: (Any?) -> Unit): List<Any?> =
            zendesk.lorlavex.android.internal.q_2(transform).a.toList()

        @kotlin.jvm.Throws(JsonException::class)
        fun parseIdentifierField(json: JsonMap): IdentifierField {
            // A null result from json.b("identifier") ends parsing with JsonException, so this
            // field is mandatory.
            val v = json.b("identifier")
                ?: throw JsonException("Missing required field: 'identifier'")
            // Generic field conversion: only the branch matching the requested type is taken.
            val type: KClass<*> = String::class
            // type is fixed to String::class, so the first branch always runs and the casts in the
            // other branches are never evaluated.
            val result: String = when (type) {
                String::class -> v.n()
                Boolean::class -> v.b(false) as String
                Long::class -> v.i(0L) as String
                LongValue::class -> LongValue(v.i(0L)) as String
                Double::class -> v.d(0.0) as String
                Float::class -> v.e(0f) as String
                Int::class -> v.f(0) as String
                IntValue::class -> IntValue(v.f(0)) as String
                JsonList::class -> v.p() as String
                JsonMap::class -> v.v() as String
                JsonValue::class -> v as String
                else -> throw JsonException("Invalid type 'String' for field 'identifier'")
            }
            return IdentifierField(result)
        }

        @kotlin.jvm.Throws(JsonException::class)
        fun parseRequiredField(json: JsonMap): RequiredField {
            // Default used when the "required" entry is absent, applied through the elvis below.
            val required = false
            val requiredValue = json.b("required")
            val parsed: Boolean? = if (requiredValue == null) {
                null
            } else {
                // Generic field conversion: only the branch matching the requested type is taken.
                val type: KClass<*> = Boolean::class
                // type is Boolean::class, so only requiredValue.b(false) runs, with false as its
                // argument.
                when (type) {
                    String::class -> requiredValue.n() as Boolean?
                    Boolean::class -> requiredValue.b(false)
                    Long::class -> requiredValue.i(0L) as Boolean?
                    LongValue::class -> LongValue(requiredValue.i(0L)) as Boolean?
                    Double::class -> requiredValue.d(0.0) as Boolean?
                    Float::class -> requiredValue.e(0f) as Boolean?
                    Int::class -> requiredValue.f(0) as Boolean?
                    IntValue::class -> IntValue(requiredValue.f(0)) as Boolean?
                    JsonList::class -> requiredValue.p() as Boolean?
                    JsonMap::class -> requiredValue.v() as Boolean?
                    JsonValue::class -> requiredValue as Boolean?
                    else -> throw JsonException("Invalid type 'Boolean' for field 'required'")
                }
            }
            val value = parsed ?: required
            // Each of the three action entries becomes a FieldAction only when present; absent
            // ones stay null in the RequiredField.
            val onError = json.b("on_error")?.let { FieldAction(it) }
            val onValid = json.b("on_valid")?.let { FieldAction(it) }
            val onEdit = json.b("on_edit")?.let { FieldAction(it) }
            return RequiredField(value, onError, onValid, onEdit)
        }

        // Reads the stream line by line, ending every line with '\n'.
        fun readAllText(inputStream: InputStream): String =
            BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192).useLines { lines ->
                val builder = StringBuilder()
                // useLines splits on \n, \r or \r\n, so "a\r\nb" comes back as "a\nb\n". An empty
                // stream gives "", and the reader is closed once the block ends.
                for (line in lines) {
                    builder.append(line)
                    builder.append('\n')
                }
                builder.toString()
            }

        /**
         * Both branches close the writer, which also closes output, so the caller's stream cannot
         * be written to afterwards.
         */
        @kotlin.jvm.Throws(IOException::class)
        fun writeText(output: OutputStream, text: String, gzip: Boolean) {
            if (gzip) {
                GZIPOutputStream(output).use { gz ->
                    OutputStreamWriter(gz, Charsets.UTF_8).use { w ->
                        w.write(text)
                    }
                }
            } else {
                OutputStreamWriter(output, Charsets.UTF_8).use { w ->
                    w.write(text)
                }
            }
        }

        // Returns the entry whose zero-based position equals weekday, or the first entry.
        fun lookupWeekday(weekday: Int): Int {
            // Entries 1 to 6 sit at positions 0 to 5, so weekday 0 to 5 returns weekday + 1 (3
            // gives 4). A weekday of 6, or any negative or larger value, finds no match and
            // returns 1.
            val arr = intArrayOf(1, 2, 3, 4, 5, 6)
            val len = 6
            val first = 1
            for (i in 0 until len) {
                val element = arr[i]
                if (element - 1 == weekday) {
                    return element
                }
            }
            return first
        }

        /**
         * Follows the same rule as personsEqual: a non-null key decides alone, otherwise the four
         * fields compared there are hashed, and null hashes to 0.
         */
        fun personHash(person: Person?): Int {
            if (person == null) return 0
            val key = person.key
            return if (key != null) {
                key.hashCode()
            } else {
                Objects.hash(
                    person.name,
                    person.uri,
                    person.isBot,
                    person.isImportant
                )
            }
        }

        /**
         * Folds the high 32 bits into the low 32, as Long.hashCode does; 4294967297 (high 1, low
         * 1) hashes to 0.
         */
        fun hashLong(value: Long): Int =
            value.xor(value.ushr(32)).toInt()

        /**
         * The key is checked first, so when both are null the message names the key: "null key in
         * entry: null=null".
         */
        fun <K, V> requireNonEmptyEntry(key: K?, value: V?) {
            if (key == null) {
                throw NullPointerException("null key in entry: null=" + value)
            }
            if (value == null) {
                throw NullPointerException("null value in entry: " + key + "=null")
            }
        }

        /**
         * Inverse of booleanToByte for 0, 1 and -1; any other byte, such as 2, also gives null,
         * which booleanToByte then turns into -1.
         */
        fun byteToBoolean(b: Byte): Boolean? {
            return if (b.toInt() == 0) {
                false
            } else if (b.toInt() == 1) {
                true
            } else {
                null
            }
        }

        fun booleanToByte(b: Boolean?): Byte {
            var bi = -1
            if (b != null) {
                bi = if (b) {
                    1
                } else 0
            }
            return bi.toByte()
        }

        fun requireNonNegative(value: Int, name: String) {
            // Zero passes; only values below zero throw, with the name and the value in the
            // message.
            if (value < 0) {
                throw IllegalArgumentException("$name cannot be negative but was: $value")
            }
        }

        fun personsEqual(a: Person?, b: Person?): Boolean {
            if (a == null && b == null) return true
            if (a == null || b == null) return false
            val keyA = a.key
            val keyB = b.key
            // Fields are compared only when neither has a key; if just one has a key, keyA == keyB
            // is false.
            if (keyA == null && keyB == null) {
                return Objects.toString(a.name) == Objects.toString(b.name) &&
                        a.uri == b.uri &&
                        a.isBot == b.isBot &&
                        a.isImportant == b.isImportant
            }
            return keyA == keyB
        }

        /**
         * Walks the tree depth first, appending each e_2's a to output in the order met. j_2 adds
         * nothing, and any type not listed falls through the when and is skipped.
         */
        fun collectFormatTokens(output: MutableList<Any?>, structure: kotlinx.datetime.internal.format.n_2) {
            when (structure) {
                is kotlinx.datetime.internal.format.e_2 -> output.add(structure.a)
                is kotlinx.datetime.internal.format.h_2 -> {
                    for (child in structure.a) {
                        collectFormatTokens(output, child)
                    }
                }
                is kotlinx.datetime.internal.format.j_2 -> {}
                is SignedFormatStructure -> {
                    // Signed and optional wrappers contribute only what their inner structure
                    // yields, a for the signed one and b for the optional one.
                    collectFormatTokens(output, structure.a)
                }
                is kotlinx.datetime.internal.format.c_2 -> {
                    collectFormatTokens(output, structure.a)
                    for (child in structure.b) {
                        collectFormatTokens(output, child)
                    }
                }
                is OptionalFormatStructure -> {
                    collectFormatTokens(output, structure.b)
                }
            }
        }
    }

    /**
     * Each call returns a new empty TreeMap, so any keys later put into it must be mutually
     * comparable.
     */
    override fun construct(): Any = TreeMap<Any, Any>()

    /**
     * variant is ignored, so the result is the same as from the no-argument constructor.
     */
    constructor(variant: Int) : this()
}
