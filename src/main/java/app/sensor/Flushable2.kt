/*
 * Contract for a component whose pending work is flushed by a suspending call.
 */
package app.sensor

internal interface Flushable2 {
    suspend fun flush()
}
