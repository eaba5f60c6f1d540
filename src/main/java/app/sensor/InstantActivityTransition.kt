/*
 * Declares a start and a stop call with no arguments or results.
 */
package app.sensor

interface InstantActivityTransition {
    fun start()
    fun stop()
}
