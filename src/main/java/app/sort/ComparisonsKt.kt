/*
 * Null-safe comparison helpers: nulls sort first, selectors are tried in order until one differs,
 * and naturalOrder reuses the shared ascending comparator.
 */
package app.sort

fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    // Identical references, including two nulls, compare as equal.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

fun <T> compareValuesBySelectors(a: T, b: T, vararg selectors: (T) -> Comparable<*>?): Int {
    require(selectors.size > 0)
    for (selector in selectors) {
        val diff = compareValues(selector(a), selector(b))
        if (diff != 0) return diff
    }
    return 0
}

@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = AscendingOrder as Comparator<T>
