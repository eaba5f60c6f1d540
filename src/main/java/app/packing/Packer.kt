package app.packing

/** The upload encoder's MessagePack packer, [packer.StreamPacker], as ChunkPackerFactory names it. */
typealias Packer = packer.StreamPacker
