package collections.persistent

import F.b

/** Neighbours of an element in [PersistentOrderedSet]; [b.a] marks a missing neighbour. */
class PersistentLinks(val prev: Any?, val next: Any?) {
    /**
     * An element with no neighbours uses this form, as the first element added to an empty set
     * does.
     */
    constructor() : this(b.a, b.a)
}
