/*
 * Declares a single reset operation, with no arguments and no result, for implementers to provide.
 */
package app.sensor

interface Resettable {
    fun reset()
}
