/*
 * Single-method callback for Int values, declarable as a Kotlin lambda.
 */
package app.sensor

fun interface ValueListener {
    fun onValue(value: Int)
}
