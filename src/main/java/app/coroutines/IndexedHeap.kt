/*
 * Keeps a binary min-heap in an array whose nodes record their own slot and owning heap, so any
 * node can be removed by position. add appends a node and sifts it up. removeAt moves the last
 * node into the gap and then sifts it up or down. swap keeps every node's index equal to its slot.
 */
package app.coroutines

import java.util.Arrays
import kotlinx.atomicfu.atomic

internal open class IndexedHeap<T> where T: HeapNode, T : Comparable<T>
{
    private val _size = atomic(0)
    private var size: Int
        get() = _size.value
        set(value) { _size.value = value }
    /**
     * Slots 0 until size hold the heap; the parent of slot i is (i-1)/2 and its children are 2i+1
     * and 2i+2. The array stays null until the first add.
     */
    var items: Array<T?>? = null

    fun add(node: T) {
        node.heap = this

        // ensure we have space
        var items = this.items
        // The first add allocates four slots; a full array doubles, from 4 to 8 when the fifth
        // node arrives.
        if (items == null) {
            @Suppress("UNCHECKED_CAST")
            items = arrayOfNulls<HeapNode>(4) as Array<T?>
            this.items = items
        } else if (size >= items.size) {
            items = Arrays.copyOf(items, size * 2)
            this.items = items
        }

        // add at end
        val index = size++
        items[index] = node
        node.index = index

        // sift up
        siftUp(index)
    }

    fun removeAt(index: Int): T {
        val items = this.items!!
        var i = index
        size--
        if (i < size) {
            swap(i, size)
            var j = (i - 1) / 2
            if (i > 0 && items[i]!! < items[j]!!) {
                swap(i, j)
                siftUp(j)
            } else {
                while (true) {
                    j = 2 * i + 1
                    if (j >= size) {
                        // no left child
                        break
                    }
                    // Choosing the smaller child keeps each parent no larger than both of its
                    // children.
                    if (j + 1 < size && items[j + 1]!! < items[j]!!) {
                        j++
                    }
                    if (items[i]!! <= items[j]!!) {
                        break
                    }
                    swap(i, j)
                    i = j
                }
            }
        }
        // detach the removed node from the heap
        val removed = items[size]
        removed!!.apply {
            heap = null
            this.index = -1
        }
        items[size] = null
        return removed
    }

    // sift up starting at index
    fun siftUp(index: Int) {
        var i = index
        while (i > 0) {
            val items = this.items!!
            val j = (i - 1) / 2
            if (items[j]!!.compareTo(items[i]!!) <= 0) {
                break
            }
            swap(i, j)
            i = j
        }
    }

    fun swap(i: Int, j: Int) {
        val items = this.items!!
        // swap items
        val other = items[j]!!
        val t = items[i]!!
        items[i] = other
        items[j] = t
        // update indices
        other.index = i
        t.index = j
    }
}
