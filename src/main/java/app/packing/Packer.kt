package app.packing

/** The MessagePack packer, msgpack-core's [org.msgpack.core.MessagePacker], as ChunkPackerFactory names it. */
typealias Packer = org.msgpack.core.MessagePacker
