/*
 * Suspending start and stop calls for components that have a lifecycle.
 */
package app.sensor

interface SensorLifecycle4 {
    suspend fun start()
    suspend fun stop()
}
