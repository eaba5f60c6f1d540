/*
 * Contract for a single suspending flush operation and nothing else.
 */
package app.sensor

interface SuspendFlusher2 {
    suspend fun flush()
}
