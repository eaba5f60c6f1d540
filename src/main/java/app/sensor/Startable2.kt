/*
 * Internal contract for a component started by one suspending call.
 */
package app.sensor

internal interface Startable2 {
    suspend fun start()
}
