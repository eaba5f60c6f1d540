/*
 * Creates event callbacks that wrap a DataPacker in a NanStringSerializer.
 */
package app.sensor

import packing.DataPacker

internal class PackerFactory: ItemFactory {
    override fun create(packer: DataPacker): EventCallback {
        return NanStringSerializer(packer)
    }
}
