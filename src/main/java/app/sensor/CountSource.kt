package app.sensor

/**
 * Abstraction for a source that has a count.
 */
internal interface CountSource {
    /**
     * Returns an Int, so counts above Int.MAX_VALUE cannot be reported.
     */
    fun count(): Int
}
