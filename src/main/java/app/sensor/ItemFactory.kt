package app.sensor

import org.msgpack.core.MessagePacker

internal interface ItemFactory {
    /**
     * Creates a new [EventCallback] that writes through the given packer.
     *
     * @param packer The MessagePack packer the callback writes to.
     */
    fun create(packer: MessagePacker): EventCallback
}
