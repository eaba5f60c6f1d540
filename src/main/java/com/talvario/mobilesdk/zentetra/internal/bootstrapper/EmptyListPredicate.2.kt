package com.talvario.mobilesdk.zentetra.internal.bootstrapper

/**
 * Predicate checks if list is empty
 */
internal object EmptyListPredicate : (List<String>) -> Boolean {
    /**
     * As a distinct key, [a] and [b] count as unchanged; only emptiness matters.
     */
    override fun invoke(data: List<String>) =
        data.isEmpty()
}
