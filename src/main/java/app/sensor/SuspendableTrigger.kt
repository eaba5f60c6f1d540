/*
 * Contract for a suspending trigger that takes no arguments and returns nothing.
 */
package app.sensor

interface SuspendableTrigger {
    suspend fun trigger()
}
