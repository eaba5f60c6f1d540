package app.sensor

import packing.DataPacker

class PackerFactory: ItemFactory {
    /**
     * Every call wraps the given packer in a new NanSafePacker.
     */
    override fun create(packer: DataPacker): Packer {
        return NanSafePacker(packer)
    }
}
