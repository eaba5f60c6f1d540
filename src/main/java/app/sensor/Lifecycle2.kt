package app.sensor

/**
 * A common interface for any component with a distinct start and stop lifecycle.
 */
interface Lifecycle2 {
    /**
     * Starts the component.
     */
    fun start()

    /**
     * Stops the component.
     */
    fun stop()
}
