/*
 * Functional interface that returns an integer API level each time it is called.
 */
package app.sensor

fun interface ApiLevelProvider {
    fun getApiLevel(): Int
}
