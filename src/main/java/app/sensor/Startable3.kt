/*
 * Declares a single start operation, callable only from coroutines or suspend functions.
 */
package app.sensor

interface Startable3 {
    suspend fun start()
}
