package app.sensor

/**
 * Start and stop pair; the interface sets no rule for repeats.
 */
interface SensorLifecycle3 {
    fun start()
    fun stop()
}
