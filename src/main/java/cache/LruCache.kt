package cache

/**
 * Any get or put on map moves that entry to the end.
 */
class LruCache<K,V>{

    // access-ordered, so iteration starts at the least recently used entry
    val map = LinkedHashMap<K, V>(0, 0.75f, true)
}
