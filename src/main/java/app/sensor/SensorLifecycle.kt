/*
 * Lifecycle contract for a sensor component; nothing here enforces the order of calls.
 */
package app.sensor

interface SensorLifecycle {
    fun start()
    fun pause()
    fun resume()
    fun stop()
    fun release()
}
