package app.time

/**
 * Seconds and the nanoseconds left over. multiplyNanos gives both parts the sign of the product.
 */
class Duration2 internal constructor(val seconds: Long, val nanoseconds: Long)
