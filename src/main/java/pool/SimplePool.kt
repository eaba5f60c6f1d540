package pool

/**
 * Simple (non-synchronized) implementation of an object pool.
 * Creating a synchronized pool just requires extending this thing and
 * and locking acquire() and release() to the same monitor.
 */
open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {

    private val items: Array<Any?>
    private var size = 0

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls(maxPoolSize)
    }

    override fun release(instance: T): Boolean {
        // Identity check, so an equal but distinct object can still be released. The scan is
        // linear in the pooled count.
        check(!instance.isInPool()) { "Already in the pool!" }
        // When the pool is full, the instance is not kept and false is returned.
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }

    private fun T.isInPool(): Boolean {
        for (i in 0 until size) {
            if (items[i] === this) {
                return true
            }
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        // Last in, first out: the most recently released instance comes back first.
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = items[lastPooledIndex] as T
            // Clearing the slot stops the pool referencing a handed-out object.
            items[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }
}
