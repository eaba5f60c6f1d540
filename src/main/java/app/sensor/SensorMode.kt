/*
 * Exposes an integer mode, with constants naming active, idle and unknown values.
 */
package app.sensor

interface SensorMode {
    val mode: Int

    companion object {
        const val MODE_ACTIVE = 1
        const val MODE_IDLE = 0
        const val MODE_UNKNOWN = -1
    }
}
