/*
 * Callback contract that receives an exit reason as an integer code.
 */
package app.sensor

interface ExitReasonListener {
    fun onExitReason(exitReason: Int)
}
