/*
 * Declares a single suspending flush operation that callers await.
 */
package app.sensor

interface SuspendFlusher{
    suspend fun flush()
}
