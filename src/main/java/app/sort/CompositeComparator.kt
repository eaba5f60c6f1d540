package app.sort

// The first selector that tells the two values apart decides their order.
fun <T> compareBySelectors(vararg selectors: (T) -> Comparable<*>?): Comparator<T> =
    Comparator { a, b ->
        for (selector in selectors) {
            // Resolves to this package's compareValues, so null sorts before non-null.
            val diff = compareValues(selector(a), selector(b))
            if (diff != 0) return@Comparator diff
        }
        0
    }
