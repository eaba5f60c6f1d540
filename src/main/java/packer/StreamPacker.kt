package packer

import org.msgpack.core.MessagePack
import org.msgpack.core.MessagePacker
import org.msgpack.core.buffer.MessageBufferOutput

/** The upload encoder's packer: msgpack-core's [MessagePacker] over a buffer output (its constructor is protected). */
class StreamPacker(out: MessageBufferOutput, config: MessagePack.PackerConfig) : MessagePacker(out, config)
