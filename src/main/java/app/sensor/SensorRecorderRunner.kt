/*
 * Contract for a suspending runner called with invoke syntax and no arguments.
 */
package app.sensor

internal interface SensorRecorderRunner {
    suspend operator fun invoke()
}
