/*
 * Declares one method that returns a string label for the implementing object.
 */
package app.sensor

interface Labeled {
    fun label(): String
}
