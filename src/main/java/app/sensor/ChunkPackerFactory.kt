/*
 * ItemFactory that wraps each given Packer in a new NumberSerializer callback.
 */
package app.sensor

import app.packing.Packer

internal class ChunkPackerFactory : ItemFactory {
    override fun create(packer: Packer): EventCallback {
        return NumberSerializer(packer)
    }
}
