package packing

/** The serializers' names for the upload encoder's MessagePack packer, [packer.StreamPacker]. */
typealias BinaryPacker = packer.StreamPacker
typealias MessagePacker = packer.StreamPacker
typealias ValuePacker = packer.StreamPacker
typealias DataPacker = packer.StreamPacker
