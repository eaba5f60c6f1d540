/*
 * Iterates LongSparseArray keys by index, which is ascending key order because the array keeps
 * keys sorted.
 */
package pool

import android.util.LongSparseArray

class SparseArrayKeyIterator(private val array: LongSparseArray<*>) : LongIterator() {
    private var index = 0
    override fun nextLong(): Long {
        return array.keyAt(index++)
    }

    override fun hasNext(): Boolean = index < array.size()
}
