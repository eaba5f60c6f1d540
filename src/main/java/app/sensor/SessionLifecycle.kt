/*
 * Suspending start, resume, pause and stop controls for a session.
 */
package app.sensor

interface SessionLifecycle {
    suspend fun start()
    suspend fun resume()
    suspend fun pause()
    suspend fun stop()
}
