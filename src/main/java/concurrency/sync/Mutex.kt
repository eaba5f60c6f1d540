package concurrency.sync

/**
 * unlock does not suspend, so it can be called outside a coroutine.
 */
interface Mutex {

    /**
     * Acquires the lock.
     */
    suspend fun lock(owner: Any? = null)

    /**
     * Releases the lock.
     */
    fun unlock(owner: Any? = null)
}
