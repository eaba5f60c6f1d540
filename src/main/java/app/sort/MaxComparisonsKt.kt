/*
 * Returns the larger of two values, or the first one on a tie.
 */
package app.sort

fun <T : Comparable<T>> maxOf(a: T, b: T): T {
    return if (a >= b) a else b
}
