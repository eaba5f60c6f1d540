/*
 * Keeps insertion order in an immutable set by storing a PersistentLinks for each element, holding
 * its previous and next element, together with the head and tail elements. add and A never change
 * the receiver. Each returns a new set built from an updated map, or this when nothing changes.
 * Iteration starts at head and follows the next links.
 */
package collections.persistent

import C.c_2
import D.d_2
import F.b
import androidx.compose.runtime.Recomposer

/** Insertion-ordered persistent set; each element maps to its neighbours, with [b.a] marking the ends. */
class PersistentOrderedSet<E>(
    val head: Any?,
    val tail: Any?,
    val map: d_2<E, PersistentLinks>
) : AbstractSet<E>(), c_2<E> {
    companion object {
        val EMPTY = PersistentOrderedSet<Any>(
            head = b.a,
            tail = b.a,
            map = d_2.f as d_2<Any, PersistentLinks>
        )
    }
    override val size: Int get() = map.e()
    override fun contains(element: E): Boolean = map.containsKey(element)

    override fun add(element: E): PersistentOrderedSet<E> {
        val currentMap = map
        // Adding an element that is already present returns the same instance, so its position
        // stays unchanged.
        if (currentMap.containsKey(element))
            return this
        return when {
            isEmpty() -> PersistentOrderedSet(element, element, currentMap.h(element, PersistentLinks()))
            else -> {
                val tailElement = tail as E
                // The tail is always a key while the set is non-empty, which is what makes the !!
                // here hold.
                val oldTail = currentMap.get(tailElement)!!
                // Example: adding c to [a, b] gives b the links (a, c), gives c the links (b,
                // b.a), and makes c the tail.
                val newTail = PersistentLinks(oldTail.prev, element)
                PersistentOrderedSet(
                    head = head,
                    tail = element,
                    map = currentMap
                        .h(tailElement, newTail)
                        .h(element, PersistentLinks(tailElement, b.a))
                )
            }
        }
    }

    /** Removes [element] and links its neighbours to each other. */
    override fun A(element: Recomposer.c_2?): PersistentOrderedSet<E> {
        var map = map
        // An element that is not in the set returns this unchanged.
        val links = map.get(element as E) ?: return this
        val hash = element?.hashCode() ?: 0
        val node = map.d
        val newNode = node.v(hash, element, 0)
        if (node !== newNode) {
            // When v returns null, the map falls back to d_2.f, the same map EMPTY starts from.
            // Otherwise a new d_2 is built with the count lowered by one.
            map = if (newNode == null) d_2.f as d_2<E, PersistentLinks> else d_2(newNode, map.e - 1)
        }
        val previousHead = head
        val previousTail = tail
        val prev = links.prev
        val next = links.next
        if (prev !== b.a) {
            val oldPrev = map.get(prev as E)!!
            map = map.h(prev, PersistentLinks(oldPrev.prev, next))
        }
        if (next !== b.a) {
            val oldNext = map.get(next as E)!!
            map = map.h(next, PersistentLinks(prev, oldNext.next))
        }
        // Example: removing a from [a, b, c] has prev b.a, so b becomes the head. Removing b
        // instead links a to c and keeps both ends.
        val newHead = if (prev !== b.a) previousHead else next
        val newTail = if (next !== b.a) previousTail else prev
        return PersistentOrderedSet(newHead, newTail, map)
    }
    override fun iterator(): Iterator<E> = PersistentOrderedSetIterator(head, map)
}
