/*
 * Declares one operation that returns a count as an Int.
 */
package app.sensor

interface Countable {
    fun count(): Int
}
