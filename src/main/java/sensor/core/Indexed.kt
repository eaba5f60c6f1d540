/*
 * Declares index for types that expose an integer index.
 */
package sensor.core

interface Indexed {

    fun index(): Int
}
