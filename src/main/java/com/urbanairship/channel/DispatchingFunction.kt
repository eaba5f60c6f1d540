/*
 * Implements many single-method callback interfaces in one class, with the integer fixed at
 * construction choosing the case for methods that several callers share. For HTTP responses, type
 * 0 turns the body into a set built from its "list_ids" array, and every other type reads
 * "channel_id". For readFromJson, type 3 builds a BinaryImageInfo and any other type builds a
 * ThreadInfo, reporting absent fields through appendBuilder. The Any-typed apply overloads with
 * one and three arguments map type codes onto java.nio.file.Files and FileUtils calls. The
 * remaining overrides forward straight to static helpers, and the companion holds small string and
 * collection utilities.
 */
package com.urbanairship.channel

import android.net.Uri
import android.util.JsonReader
import com.google.firebase.datatransport.TransportRegistrar
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue
import g8.BinaryImageInfo
import g8.ThreadInfo
import h8.JsonParsing
import n9.JsonList
import n9.JsonMap
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.nio.file.FileVisitOption
import java.nio.file.FileVisitor
import java.nio.file.Files
import java.nio.file.OpenOption
import java.nio.file.Path
import java.nio.file.attribute.FileAttribute
import java.util.Collections
import kotlin.reflect.KClass
import org.apache.commons.codec.language.bm.Rule
import org.apache.commons.compress.harmony.pack200.PackingUtils
import org.apache.commons.io.FileUtils
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOQuadFunction
import org.apache.commons.io.function.IOTriFunction
import org.apache.commons.io.output.AbstractByteArrayOutputStream
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.function.FailableLongFunction
import org.apache.commons.lang3.function.FailableLongToDoubleFunction
import org.apache.commons.lang3.function.FailableObjDoubleConsumer
import org.apache.commons.lang3.function.FailableToDoubleBiFunction
import org.apache.commons.lang3.function.FailableToIntFunction
import org.apache.commons.lang3.function.ToBooleanBiFunction
import X7.Component
import X7.ComponentContainer

/**
 * Shared implementation of several small callbacks; [type] selects the behaviour
 * where one interface method serves more than one case.
 */
public class DispatchingFunction(@JvmField public val type: Int) :
    com.urbanairship.http.k_2<Any?>,
    JsonParsing.JsonDeserializer<Any?>,
    Component<Any?>,
    Rule.RPattern,
    IOFunction<Any?, Any?>,
    IOTriFunction<Any?, Any?, Any?, Any?>,
    IOQuadFunction<Any?, Any?, Any?, Any?, Any?>,
    AbstractByteArrayOutputStream.InputStreamConstructor<InputStream>,
    ToBooleanBiFunction<Any?, Any?>,
    FailableLongFunction<Any?, Throwable>,
    FailableLongToDoubleFunction<Throwable>,
    FailableObjDoubleConsumer<Any?, Throwable>,
    FailableToDoubleBiFunction<Any?, Any?, Throwable>,
    FailableToIntFunction<Any?, Throwable> {

    /**
     * Both branches first pass status to com.urbanairship.util.h_2.c, and when that returns false
     * they return null without reading the body. Callers can therefore tell that case apart from a
     * parsed response, which for type 0 is at worst an empty set.
     */
    @Throws(JsonException::class)
    override fun a(status: Int, headers: LinkedHashMap<String, String>, body: String?): Any? {
        when (type) {
            0 -> {
                if (!com.urbanairship.util.h_2.c(status)) {
                    return null
                }
                val map: JsonMap = JsonValue.y(body).requireMap()
                val field: JsonValue? = map.b("list_ids")
                var listIds: JsonList? = null
                if (field != null) {
                    // fieldType is fixed to JsonList::class, so the when below selects the
                    // JsonList branch. The JsonException naming the field is thrown only for a
                    // type outside the listed ones.
                    val fieldType: KClass<*> = JsonList::class
                    listIds = when (fieldType) {
                        String::class -> field.n() as JsonList
                        Boolean::class -> field.getBoolean(false) as JsonList
                        Long::class -> field.getLong(0L) as JsonList
                        ULong::class -> field.getLong(0L).toULong() as JsonList
                        Double::class -> field.getDouble(0.0) as JsonList
                        Float::class -> field.getFloat(0.0f) as JsonList
                        Integer::class -> field.getInt(0) as JsonList
                        UInt::class -> field.getInt(0).toUInt() as JsonList
                        JsonList::class -> field.p() as JsonList
                        JsonMap::class -> field.v() as JsonList
                        JsonValue::class -> field as JsonList
                        else -> throw JsonException(
                            "Invalid type '${JsonList::class.java.simpleName}' for field 'list_ids'"
                        )
                    }
                }
                // Each element is mapped through C() and gathered into a Set, so equal results
                // appear once. A missing "list_ids" gives an empty set, not null.
                return listIds?.map { it.C() }?.toSet() ?: emptySet<String>()
            }
            else -> {
                return if (com.urbanairship.util.h_2.c(status)) {
                    // Every non-zero type takes this path; the body is parsed as JSON and its
                    // "channel_id" entry is looked up.
                    JsonValue.y(body).v().e("channel_id").C()
                } else {
                    null
                }
            }
        }
    }

    override fun accept(value: Any?, number: Double) {
        FailableObjDoubleConsumer.l(value, number)
    }

    override fun apply(value: Long): Any? {
        return FailableLongFunction.j(value)
    }

    override fun applyAsBoolean(first: Any?, second: Any?): Boolean {
        // Both arguments are cast to CharSequence, so any other type throws ClassCastException;
        // containsIgnoreCase returns false when either is null.
        return StringUtils.containsIgnoreCase(first as CharSequence?, second as CharSequence?)
    }

    override fun applyAsDouble(value: Long): Double {
        return FailableLongToDoubleFunction.h(value)
    }

    override fun applyAsInt(value: Any?): Int {
        return FailableToIntFunction.m(value)
    }

    override fun construct(
        buffer: ByteArray,
        offset: Int,
        length: Int
    ): InputStream {
        return UnsynchronizedByteArrayOutputStream.a(offset, length, buffer)
    }

    override fun isMatch(input: CharSequence?): Boolean {
        return Rule.j(input)
    }

    @Throws(IOException::class)
    override fun readFromJson(reader: JsonReader): Any? {
        // Each branch consumes exactly one JSON object from the reader and skips unknown names. A
        // repeated name overwrites its earlier value.
        when (type) {
            3 -> {
                reader.beginObject()
                var arch: String? = null
                var libraryName: String? = null
                var buildId: String? = null
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "libraryName" -> libraryName = reader.nextString() ?: throw NullPointerException("Null libraryName")
                        "arch" -> arch = reader.nextString() ?: throw NullPointerException("Null arch")
                        "buildId" -> buildId = reader.nextString() ?: throw NullPointerException("Null buildId")
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // All three fields must be present. Otherwise the missing names are listed in a
                // fixed order: an object with only "arch" throws "Missing required properties:
                // libraryName buildId".
                if (arch != null && libraryName != null && buildId != null) {
                    return BinaryImageInfo(arch, libraryName, buildId)
                }
                val builder = StringBuilder()
                if (arch == null) {
                    builder.append(" arch")
                }
                if (libraryName == null) {
                    builder.append(" libraryName")
                }
                if (buildId == null) {
                    builder.append(" buildId")
                }
                throw IllegalStateException(appendBuilder("Missing required properties:", builder))
            }
            else -> {
                reader.beginObject()
                var frames: List<*>? = null
                var name: String? = null
                // Bit 1 records that "importance" was present.
                var setFlags = 0
                // importance defaults to 0, which is also a legal value, so its presence is read
                // from setFlags rather than from this variable.
                var importance = 0
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "frames" -> frames = JsonParsing.parseArray(reader, androidx.work.n_2(22))
                            ?: throw NullPointerException("Null frames")
                        "name" -> name = reader.nextString() ?: throw NullPointerException("Null name")
                        "importance" -> {
                            importance = reader.nextInt()
                            setFlags = setFlags or 1
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // setFlags can only be 0 or 1, so this is the same as testing the importance bit.
                // For example, {"name":"main","frames":[]} has no importance and throws "Missing
                // required properties: importance".
                if (setFlags == 1 && name != null && frames != null) {
                    return ThreadInfo(importance, name, frames)
                }
                val builder = StringBuilder()
                if (name == null) {
                    builder.append(" name")
                }
                if ((setFlags and 1) == 0) {
                    builder.append(" importance")
                }
                if (frames == null) {
                    builder.append(" frames")
                }
                throw IllegalStateException(appendBuilder("Missing required properties:", builder))
            }
        }
    }

    override fun toTransport(container: ComponentContainer): Any? {
        return TransportRegistrar.c(container)
    }

    @Throws(IOException::class)
    override fun apply(value: Any?): Any? {
        // Type 12 expects a File and returns its last-modified time; types 14, 16, 17, 19 and any
        // other value expect a Path, and the fallback returns its FileStore. An argument of the
        // wrong class throws ClassCastException, and I/O failures propagate as IOException.
        return when (type) {
            12 -> FileUtils.lastModified(value as File)
            14 -> Files.readAllLines(value as Path)
            16 -> Files.readSymbolicLink(value as Path)
            17 -> Files.probeContentType(value as Path)
            19 -> Files.isHidden(value as Path)
            else -> Files.getFileStore(value as Path)
        }
    }

    override fun applyAsDouble(first: Any?, second: Any?): Double {
        return FailableToDoubleBiFunction.b(first, second)
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun apply(first: Any?, second: Any?, third: Any?): Any? {
        // The first argument is a Path for every type. The second and third are read as depth and
        // visit options for type 13, as charset and open options for type 15, and as an
        // open-option set and file attributes for any other type.
        val path = first as Path
        return when (type) {
            13 -> Files.walk(path, second as Int, *(third as Array<FileVisitOption>))
            15 -> Files.newBufferedWriter(path, second as Charset, *(third as Array<OpenOption>))
            else -> Files.newByteChannel(path, second as Set<OpenOption>, *(third as Array<FileAttribute<*>>))
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun apply(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        // Files.walkFileTree returns the starting path once the visitor has walked the tree, down
        // to the given maximum depth.
        return Files.walkFileTree(
            first as Path,
            second as Set<FileVisitOption>,
            third as Int,
            fourth as FileVisitor<in Path>
        )
    }

    companion object {
        @JvmStatic
        public fun unmodifiableCopy(map: HashMap<Any?, Any?>): Map<Any?, Any?> {
            // Copying into a fresh HashMap first means later changes to the argument do not show
            // through the read-only result, whose mutators throw UnsupportedOperationException.
            return Collections.unmodifiableMap(HashMap(map))
        }

        @JvmStatic
        public fun appendAndLog(builder: StringBuilder, number: Int, suffix: String?) {
            // The builder is changed in place. For example, a builder holding "took " with 5 and
            // "ms" becomes "took 5ms" and that text is logged; a null suffix appends "null".
            builder.append(number)
            builder.append(suffix)
            PackingUtils.log(builder.toString())
        }

        @JvmStatic
        public fun getFromEnd(list: ArrayList<Any?>, offset: Int): Any? {
            // offset counts back from the end, so offset 1 returns the last element (size 4 gives
            // index 3). Any offset outside 1..size throws IndexOutOfBoundsException.
            return list[list.size - offset]
        }

        /** Drops [start] characters from the front and [endTrim] from the back of [text]. */
        @JvmStatic
        public fun trimEnds(endTrim: Int, start: Int, text: String): String {
            // For example, "abcdef" with start 1 and endTrim 2 becomes substring(1, 4), which is
            // "bcd". Bounds that cross or leave the string throw StringIndexOutOfBoundsException.
            return text.substring(start, text.length - endTrim)
        }

        @JvmStatic
        public fun appendUri(uri: Uri?, prefix: String?): String {
            // A null prefix makes the StringBuilder constructor throw NullPointerException, while
            // a null uri is appended as the text "null".
            return StringBuilder(prefix).append(uri).toString()
        }

        @JvmStatic
        public fun concat(first: String?, second: String?, third: String?, fourth: String?, fifth: String?): String {
            // Only first must be non-null, because it seeds the StringBuilder constructor; any of
            // the other four that is null is appended as "null".
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
        }

        @JvmStatic
        public fun appendBuilder(prefix: String?, builder: StringBuilder?): String {
            // The cast to Any? routes the call to append(Object), so a null builder adds "null"
            // and a non-null one adds its current contents. readFromJson uses this to join the
            // missing-property names.
            return StringBuilder(prefix).append(builder as Any?).toString()
        }
    }
}
