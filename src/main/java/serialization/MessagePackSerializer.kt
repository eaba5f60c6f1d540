/*
 * Streams a Gson JSON tree into MessagePack bytes through a BinaryPacker, writing each map or
 * array header before recursing into its members. The same class also serves as a holder whose
 * constructor decides what values contains: a packer, a backoff policy, a bounded deque or a
 * keyframe list. onPayload needs the packer, addToBuffer the deque, and isStatic, keyframes and
 * the type 4 toString the list. Each method casts values to the kind it expects, so calling one on
 * an instance built by another constructor throws ClassCastException.
 */
package serialization

import app.sensor.CompositeLogger
import app.sensor.EventCallback
import animation.KeyframedValue
import keyframes.KeyframeEntry
import packing.BinaryPacker
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.talvario.sdk.util.ExponentialBackoff
import com.talvario.dwdemo.core.sdk.LocationManagerSpy
import text.CharTable
import java.util.ArrayDeque
import java.util.Arrays
import java.util.concurrent.TimeUnit

/**
 * Converts a [JsonElement] to the MessagePack format; [onPayload] can be called multiple times.
 * Depending on [type], an instance instead holds a keyframe list, a bounded buffer or a backoff policy in [values].
 */
internal abstract class MessagePackSerializer: EventCallback, KeyframedValue{

    /**
     * Type code set once by the constructor; the packer constructor sets 1 and the list
     * constructor 4, while the Int constructor stores whatever code it is given.
     */
    @JvmField
    val type: Int
    /**
     * Untyped payload whose runtime class depends on the constructor; the methods below cast it
     * without checking.
     */
    @JvmField
    var values: Any? = null

    constructor(packer: BinaryPacker) : super() {
        this.type = 1
        values = packer
    }

    constructor(type: Int) {
        this.type = type
        when(type) {
            2 -> {
                // 5 seconds converted to 5000 ms, passed as the first argument of the backoff
                // policy.
                val timeout = TimeUnit.SECONDS.toMillis(5)
                values = ExponentialBackoff(
                    timeout,
                    2.0,
                    Long.MAX_VALUE,
                    Long.MAX_VALUE,
                )
            }
            // Type 3 leaves values null.
            3 -> {}
            else -> {
                val speedUnit = CharTable.CHARS
                 // The 20 only sizes the deque's initial storage; the 20-element limit itself is
                 // kept by addToBuffer.
                 values = ArrayDeque<LocationManagerSpy>(20)

            }
        }

    }
    /**
     * Stores the given list with type 4 for the keyframe accessors and toString.
     */
    constructor(values: List<Any?>): super() {
        this.type = 4
        this.values = values
    }

    /**
     * Writes the key as a MessagePack string, then the value, recursing into objects and arrays.
     * Object members are passed with their names and array elements with null, so keys are only
     * written inside maps. A null or empty key writes nothing.
     */
    override fun onPayload(value: JsonElement, key: String?) {
        val packer = values as BinaryPacker
        // Write the name portion of this object
        if (!key.isNullOrEmpty()) {
            packer.packString(key)
        }
        when {
            value is JsonObject -> {
                // Start the object
                val entries = value.asJsonObject.entrySet()
                val objectSize = entries.size
                if (objectSize < 0) {
                    throw IllegalArgumentException("map size must be >= 0")
                }
                when {
                    // Up to 15 entries fit in the one-byte fixmap header 0x80 to 0x8f: for 3
                    // entries, 3 or -0x80 is -125, written as 0x83.
                    objectSize < 16 -> {
                        // FIXED MAP
                        val header = objectSize or -0x80
                        packer.writeByte(header.toByte())
                    }
                    // 16 to 65535 entries use map 16, byte 0xde plus a 16-bit count; 40000 still
                    // goes out correctly as the short's bit pattern 0x9c40 even though it exceeds
                    // Short.MAX_VALUE.
                    objectSize < 65536 -> {
                        // MAP_16
                        packer.writeByteAndShort(0xde.toByte(), objectSize.toShort())
                    }
                    else -> {
                        // Larger maps use map 32: 0xdf followed by a 32-bit count.
                        packer.writeByteAndInt(0xdf.toByte(), objectSize)
                    }
                }
                // Cycle through object entries
                for (entry in entries) {
                    // Each member is narrowed to one of the four JSON kinds, then written by
                    // recursing with its member name as the key.
                    val extractedValue = when(val rawValue = entry.value) {
                        is JsonPrimitive -> {
                            rawValue.asJsonPrimitive
                        }
                        is JsonObject -> {
                            rawValue.asJsonObject
                        }
                        is JsonArray -> {
                            rawValue.asJsonArray
                        }
                        is JsonNull -> {
                            rawValue
                        }
                        else -> {
                            CompositeLogger.logVerbose(javaClass.simpleName, "Compression failure",
                                hashMapOf("serialization_key" to entry.key, "serialization_value" to rawValue.toString()), null
                            )
                            // Entries that are not null, a primitive, object or array are logged and
                            // produce no bytes.
                            continue
                        }
                    }
                    onPayload(extractedValue, entry.key)
                }
            }
            value is JsonPrimitive -> {
                val primitiveValue = value.asJsonPrimitive
                when {
                    primitiveValue.isString -> writeString(packer, primitiveValue.asString)
                    primitiveValue.isNumber -> writeNumber(packer, key, primitiveValue)
                    primitiveValue.isBoolean -> {
                        // 0xc3 is MessagePack true and 0xc2 false, written here as the signed
                        // bytes -0x3d and -0x3e.
                        val typeByte: Byte = if (primitiveValue.asBoolean) {
                            -0x3d
                        } else {
                            -0x3e
                        }
                        packer.writeByte(typeByte)
                    }
                    else -> {
                        // Any other primitive is logged with its value and key, and writes no
                        // bytes.
                        val message = hashMapOf("serialization_value" to primitiveValue.toString())
                        key?.let {
                            message["serialization_key"] = it
                        }
                        CompositeLogger.logVerbose(javaClass.simpleName, "Compression failure", message, null)
                    }
                }
            }
            value is JsonArray -> {
                val entries = value.asJsonArray
                val objectSize = entries.size()
                if (objectSize < 0) {
                    throw IllegalArgumentException("array size must be >= 0")
                }
                when {
                    // Fixarray headers run 0x90 to 0x9f: 5 elements give 5 or -0x70, the byte
                    // 0x95.
                    objectSize < 16 -> {
                        // FIXED ARRAY
                        val header = objectSize or -0x70
                        packer.writeByte(header.toByte())
                    }
                    // Array 16 uses 0xdc plus a 16-bit count; above 65535 elements, 0xdd with a
                    // 32-bit count is used instead.
                    objectSize < 65536 -> {
                        // ARRAY_16
                        packer.writeByteAndShort(0xdc.toByte(), objectSize.toShort())
                    }
                    else -> {
                        packer.writeByteAndInt(0xdd.toByte(), objectSize)
                    }
                }
                for (entry in entries) {
                    // Elements are written with a null key, so only their value bytes follow the
                    // header.
                    onPayload(entry!!, null)
                }
            }
            value.isJsonNull -> {
                // 0xc0 is nil
                packer.writeByte(0xc0.toByte())
            }
            else -> {
                val message = hashMapOf("serialization_value" to value.toString())
                key?.let {
                    message["serialization_key"] = it
                }
                CompositeLogger.logVerbose(javaClass.simpleName, "Compression failure", message, null)
            }
        }
    }


    override val isStatic: Boolean
        get() {
            // Static when there are no keyframes, or exactly one entry that reports itself static;
            // that single element must be a KeyframeEntry or the cast throws.
            val list = values as List<*>
            return (list.isEmpty()
                    || (list.size == 1 && ((list[0] as KeyframeEntry).isStatic())))
        }

    /**
     * Returns the stored list itself; the cast makes no copy.
     */
    override val keyframes: List<Any?>
        get() = values as List<Any?>


    /**
     * Writes a string value.
     */
    open fun writeString(packer: BinaryPacker, value: String) {
        packer.packString(value)
    }

    /**
     * Writes a number as a long, or as a double when it is not an integer.
     */
    open fun writeNumber(packer: BinaryPacker, key: String?, value: JsonPrimitive) {
        try {
            // Tries an integer first: "10" goes out through packLong, while "1.5" or a value
            // beyond the Long range such as "1e20" fails toLong and falls back to packDouble.
            packer.packLong(value.asString.toLong())
        } catch (e: NumberFormatException) {
            try {
                packer.packDouble(value.asString.toDouble())
            } catch (f: NumberFormatException) {
                // Neither a long nor a double: nothing is written
            }
        }
    }

    /**
     * Accepts a value only while fewer than 20 are held; the 21st and later values are dropped,
     * and nothing here removes entries.
     */
    open fun addToBuffer(value: LocationManagerSpy) {
        val buffer = this.values as ArrayDeque<LocationManagerSpy>
        if (buffer.size < 20) {
            buffer.offer(value)
        }
    }

    override fun toString(): String {
        // Only type 4 prints its list, as values=[a, b], and an empty list gives an empty string;
        // all other types use the default toString.
        return when (this.type) {
            4 ->  {val list = values as List<*>
                (StringBuilder().apply {
                    if (!list.isEmpty()) {
                        append("values=").append(Arrays.toString(list.toTypedArray()))
                    }
                }).toString()
            }
            else -> super.toString()
        }
    }
}
