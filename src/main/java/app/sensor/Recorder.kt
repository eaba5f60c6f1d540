/*
 * Lifecycle contract for a recorder: start, stop, and an active flag that can be switched between
 * them.
 */
package app.sensor

interface Recorder {
    fun start()

    fun setActive(active: Boolean)

    fun stop()
}
