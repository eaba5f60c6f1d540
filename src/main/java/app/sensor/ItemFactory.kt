package app.sensor

import org.msgpack.core.MessagePacker as CallbackFactory

internal interface ItemFactory {
    /**
     * Creates a new [EventCallback] from the given factory.
     *
     * @param factory The factory used to create the callback.
     */
    fun create(factory: CallbackFactory): EventCallback
}
