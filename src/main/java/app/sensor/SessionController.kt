/*
 * Suspending lifecycle controls that start, stop, pause and resume a session.
 */
package app.sensor

interface SessionController {
    suspend fun start()
    suspend fun stop()
    suspend fun pause()
    suspend fun resume()
}
