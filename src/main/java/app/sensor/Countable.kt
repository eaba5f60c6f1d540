package app.sensor

/**
 * Implementations decide what the returned count measures.
 */
internal interface Countable {
    fun count(): Int
}
