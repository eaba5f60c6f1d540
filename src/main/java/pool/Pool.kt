package pool

/**
 * Interface for managing a pool of objects of type T.
 */
interface Pool<T : Any> {

    /**
     * Release an object to the pool.
     *
     * @param instance The instance to release to the pool.
     *
     * @return True if the instance was added to the pool.
     */
    fun release(instance: T): Boolean

    /**
     * Acquire an object from the pool.
     *
     * @return An object from the pool if one is available, otherwise
     * null.
     */
    fun acquire(): T?
}
