/*
 * A sensor logger that also registers other loggers and can be cleared.
 */
package app.sensor

import drareria.SensorLogger

interface ListenerChannel : SensorLogger {
    fun clear()

    fun register(logger: SensorLogger)
}
