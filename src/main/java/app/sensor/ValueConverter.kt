/*
 * Declares scaling a double by an integer factor and converting a long to seconds.
 */
package app.sensor

interface ValueConverter {
    fun scaleValue(value: Double, scalingFactor: Int): Double
    fun toSeconds(value: Long): Double
}
