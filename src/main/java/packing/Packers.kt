package packing

/** The serializers' names for the MessagePack packer, msgpack-core's [org.msgpack.core.MessagePacker]. */
typealias BinaryPacker = org.msgpack.core.MessagePacker
typealias MessagePacker = org.msgpack.core.MessagePacker
typealias ValuePacker = org.msgpack.core.MessagePacker
typealias DataPacker = org.msgpack.core.MessagePacker
