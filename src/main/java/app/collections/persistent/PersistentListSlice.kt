/*
 * Presents a fixed index range of an AbstractPersistentList as a List, reading through to the
 * source with an offset rather than copying elements.
 */
package app.collections.persistent

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractPersistentList
import app.di2.SensorFlowAdapter

internal class PersistentListSlice<out E>(
    private val source: AbstractPersistentList<E>,
    private val offset: Int,
    toIndex: Int,
) : AbstractList<E>() {
    override val size: Int

    init {
        SensorFlowAdapter.checkFromToBounds(offset, toIndex, source.size)
        size = toIndex - offset
    }

    override fun get(index: Int): E {
        // The index is checked against the slice size, so indexes past the slice fail even where
        // the source holds elements there.
        SensorFlowAdapter.checkIndexWithSize(index, size)
        return source[offset + index]
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<E> {
        SensorFlowAdapter.checkFromToBounds(fromIndex, toIndex, size)
        // A slice of a slice points at the original source with summed offsets: offset 2 with
        // subList(1, 3) gives offset 3 and reads source[3] and source[4].
        return PersistentListSlice(source, offset + fromIndex, offset + toIndex)
    }
}
