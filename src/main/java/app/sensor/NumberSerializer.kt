package app.sensor

import com.google.gson.JsonPrimitive
import packing.MessagePacker
import serialization.MessagePackSerializer

internal class NumberSerializer(packer: MessagePacker) : MessagePackSerializer(packer) {
    override fun writeNumber(packer: MessagePacker, key: String?, value: JsonPrimitive) {
        // Values under location key names are packed as strings, and all other values are packed
        // as numbers.
        if (key in CoreDatabaseProvider.locationKeyNames) {
            packer.packString(value.asString)
        } else {
            super.writeNumber(packer, key, value)
        }
    }

    companion object {
        private val instance = ChunkPackerFactory()
    }
}
