package app.sensor

/**
 * flush suspends, so it can only be called from a coroutine.
 */
interface Flushable {
    suspend fun flush()
}

/** The same interface under the name the container, the engine factory and the upload wrappers use. */
typealias Flushable4 = Flushable
