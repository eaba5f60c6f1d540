/*
 * Single-method contract converting a SensorStateSource snapshot into a DelegatingSource.
 */
package app.sensor

fun interface Mapper {
    fun map(snapshot: SensorStateSource): DelegatingSource
}
