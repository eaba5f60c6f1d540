package app.sensor

/**
 * Common interface for components that can be started and stopped
 */
interface Startable {
    /**
     * Neither call takes arguments or returns a result, so callers learn nothing back.
     */
    fun start()
    fun stop()
}
