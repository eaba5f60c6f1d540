package app.collections

/**
 * Abstract implementation of the [Map.entries] property for implementing a [Map].
 * This class provides [contains] and [remove] (which are final) to delegate the job to
 * simpler [containsEntry] and [removeEntry] functions that operate on the [Map.Entry] interface.
 */
internal abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {
    final override fun contains(element: E): Boolean {
        // Erased generics let non-entry objects arrive here; such objects are never contained or
        // removed.
        if (element !is Map.Entry<*, *>) return false

        return containsEntry(element)
    }

    final override fun remove(element: E): Boolean {
        if (element !is Map.Entry<*, *>) return false

        return removeEntry(element)
    }

    internal abstract fun containsEntry(entry: Map.Entry<K, V>): Boolean

    /**
     * Default falls back to the inherited set removal; the unchecked cast is reached only after
     * remove checked the type.
     */
    internal open fun removeEntry(entry: Map.Entry<*, *>): Boolean {
        @Suppress("UNCHECKED_CAST")
        return super.remove(entry as E)
    }
}
