/*
 * A single suspending unit of work, run through execute.
 */
package app.sensor

interface Task {
    suspend fun execute()
}
