/*
 * Single-method interface that returns a text description. Because it is a fun interface, a lambda
 * can implement it.
 */
package app.sensor

fun interface Describable {
    fun describe(): String
}
