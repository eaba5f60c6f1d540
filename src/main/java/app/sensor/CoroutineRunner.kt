/*
 * Fun interface, so a lambda can implement it to launch suspend blocks.
 */
package app.sensor

fun interface CoroutineRunner {
    fun launchTask(block: suspend () -> Unit)
}
