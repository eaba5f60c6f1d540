package app.sensor

/**
 * A single suspending unit of work, run through execute.
 */
interface SuspendAction6 {
  suspend fun execute()
}
