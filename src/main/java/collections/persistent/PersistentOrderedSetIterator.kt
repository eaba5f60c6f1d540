package collections.persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

class PersistentOrderedSetIterator<E>(var nextKey: Any?, val map: Map<E, PersistentLinks>) : Iterator<E> {
    var index = 0

    /**
     * The iterator stops by counting elements against map.size, not by reaching the b.a end
     * marker.
     */
    override fun hasNext(): Boolean {
        return index < map.size
    }

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val nextKey = nextKey
        // index is advanced before the lookup, so a failed lookup still uses up one position.
        index++
        val nextLinks = map[nextKey as E] ?: throw ConcurrentModificationException(
            "Hash code of an element ($nextKey) has changed after it was added to the persistent set."
        )
        // The next call resumes from this element's successor.
        this.nextKey = nextLinks.next
        return nextKey
    }
}
