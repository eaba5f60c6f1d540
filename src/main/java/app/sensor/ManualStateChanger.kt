/*
 * Declares one suspending execute action that takes no arguments and returns nothing.
 */
package app.sensor

interface ManualStateChanger {
  suspend fun execute()
}
