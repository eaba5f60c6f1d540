package app.sensor

import com.google.gson.l_2
import packing.MessagePacker
import serialization.MessagePackSerializer

class NumberSerializer(packer: MessagePacker) : MessagePackSerializer(packer) {
    override fun writeNumber(packer: MessagePacker, key: String?, value: l_2) {
        // Values under location key names are packed as strings, and all other values are packed
        // as numbers.
        if (key in CoreDatabaseProvider.locationKeyNames) {
            packer.writeString(value.c())
        } else {
            packer.writeNumber(value.n())
        }
    }

    companion object {
        private val instance = ChunkPackerFactory()
    }
}
