/*
 * Declares one suspending action that takes no arguments and returns nothing.
 */
package app.sensor

interface SuspendAction7 {
    suspend fun execute()
}
