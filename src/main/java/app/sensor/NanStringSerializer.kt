/*
 * Changes only string writing of the base MessagePackSerializer. The match is exact and
 * case-sensitive, so "nan" or " NaN" is still packed as a string.
 */
package app.sensor

import packing.ValuePacker
import serialization.MessagePackSerializer

internal class NanStringSerializer internal constructor(packer: ValuePacker) : MessagePackSerializer(packer) {
    // The string "NaN" is written as a double NaN
    override fun writeString(packer: ValuePacker, value: String) {
        if (value == "NaN") {
            packer.packDouble(Double.NaN)
        } else {
            packer.packString(value)
        }
    }

    companion object {
         val NAN_SAFE_WRITER: PackerFactory = PackerFactory()
    }
}
