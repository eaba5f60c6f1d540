/*
 * Declares a single source of a Boolean flag that may be null.
 */
package app.sensor

interface FlagProvider {
    fun getFlag(): Boolean?
}
