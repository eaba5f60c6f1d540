/*
 * Declares one method that returns a name string for the implementing object.
 */
package app.sensor

interface Named2 {
    fun name(): String
}
