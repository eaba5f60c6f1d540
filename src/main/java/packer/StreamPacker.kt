package packer

import org.msgpack.core.MessagePack
import org.msgpack.core.MessagePacker
import org.msgpack.core.buffer.MessageBufferOutput

/**
 * The upload encoder's MessagePack packer: msgpack-core's [MessagePacker] over a buffer output,
 * with the three header writes the JSON serializers call (the app's copy of the library had them
 * public; here they write their bytes, big-endian as the format wants, through [writePayload]).
 */
class StreamPacker(out: MessageBufferOutput, config: MessagePack.PackerConfig) : MessagePacker(out, config) {
    fun writeByte(b: Byte) {
        writePayload(byteArrayOf(b))
    }

    fun writeByteAndShort(b: Byte, v: Short) {
        writePayload(byteArrayOf(b, (v.toInt() shr 8).toByte(), v.toByte()))
    }

    fun writeByteAndInt(b: Byte, v: Int) {
        writePayload(byteArrayOf(b, (v shr 24).toByte(), (v shr 16).toByte(), (v shr 8).toByte(), v.toByte()))
    }
}
