/*
 * Contract for one unit of suspending work, started through run.
 */
package diagnostics

interface Task {

    suspend fun run()
}
