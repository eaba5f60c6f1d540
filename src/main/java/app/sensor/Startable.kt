package app.sensor

/**
 * Common interface for components that can be started and stopped
 * A fun interface, so a suspending lambda can be used as a Startable.
 */
fun interface Startable {
    /**
     * Neither call takes arguments or returns a result, so callers learn nothing back.
     */
    suspend fun start()
    fun stop() {}
}
