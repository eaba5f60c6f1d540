package app.sensor

/**
 * Start and stop control for a sensor component.
 */
interface SensorLifecycle2 {
    fun start()
    fun stop()
}
