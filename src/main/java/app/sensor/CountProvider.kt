/*
 * Declares a single source of an integer count through getCount.
 */
package app.sensor

interface CountProvider {
    fun getCount(): Int
}
