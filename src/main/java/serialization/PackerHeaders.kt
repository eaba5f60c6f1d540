package serialization

import org.msgpack.core.MessagePacker

/*
 * The header writes MessagePackSerializer calls on the packer: the app's copy of msgpack-core had
 * them public; here they write their bytes, big-endian as the format wants, through writePayload.
 */

internal fun MessagePacker.writeByte(b: Byte) {
    writePayload(byteArrayOf(b))
}

internal fun MessagePacker.writeByteAndShort(b: Byte, v: Short) {
    writePayload(byteArrayOf(b, (v.toInt() shr 8).toByte(), v.toByte()))
}

internal fun MessagePacker.writeByteAndInt(b: Byte, v: Int) {
    writePayload(byteArrayOf(b, (v shr 24).toByte(), (v shr 16).toByte(), (v shr 8).toByte(), v.toByte()))
}
