package app.collections

/** Returns `true` if the [list] is equal to the given range of this array. */
internal fun Array<out Any?>.rangeEqualsList(offset: Int, length: Int, list: List<*>): Boolean {
    // Differing sizes can never match, so elements are compared only when sizes agree.
    if (length != list.size) return false
    for (index in 0 until length) {
        if (this[offset + index] != list[index]) return false
    }

    return true
}

/** Formats the given range of this array, showing [collection] itself as "(this Collection)". */
internal fun Array<out Any?>.rangeToString(offset: Int, length: Int, collection: Collection<*>): String {
    // Capacity estimate: two brackets plus three characters per element, e.g. length 4 gives 14.
    val result = StringBuilder(2 + 3 * length).append('[')
    for (i in 0 until length) {
        if (i > 0) result.append(", ")
        val element = this[offset + i]
        // Identity check stops endless recursion when the collection contains itself.
        if (element === collection) {
            result.append("(this Collection)")
        } else {
            result.append(element)
        }
    }
    result.append(']')
    return result.toString()
}

/**
 * Clears from fromIndex up to, but not including, toIndex.
 */
internal fun Array<Any?>.fillNulls(fromIndex: Int, toIndex: Int) {
    for (index in fromIndex until toIndex) {
        this[index] = null
    }
}
