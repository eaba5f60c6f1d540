package app.sensor

/**
 * A single suspending unit of work, run through execute.
 */
internal interface SuspendAction {
  suspend fun execute()
}
