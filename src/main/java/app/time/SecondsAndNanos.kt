/*
 * Pairs whole seconds with a nanosecond remainder, as multiplyNanos returns.
 */
package app.time

class SecondsAndNanos internal constructor(val seconds: Long, val nanoseconds: Long)
