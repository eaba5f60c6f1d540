package app.sensor

/**
 * flush suspends, so it can only be called from a coroutine.
 */
interface Flushable {
    suspend fun flush()
}
