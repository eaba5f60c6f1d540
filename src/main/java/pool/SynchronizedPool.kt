/*
 * Runs acquire and release under one private lock, so SimplePool's check-then-update steps cannot
 * interleave across threads.
 */
package pool

/**
 * Synchronized pool.
 */
class SynchronizedPool<T : Any>(maxPoolSize: Int) : SimplePool<T>(maxPoolSize) {

    private val lock = Any()

    override fun release(instance: T): Boolean = synchronized(lock) { super.release(instance) }

    override fun acquire(): T? = synchronized(lock) { super.acquire() }
}
