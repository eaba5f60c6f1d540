/*
 * Wraps a single mutable Int count that starts at zero.
 */
package app.util

data class DeltaCounter(var count: Int = 0)
