/*
 * Declares one suspending start() operation.
 */
package app.sensor

interface Starter {
    suspend fun start()
}
