package app.sensor

/**
 * Declared as a fun interface, so a lambda returning ProcessExitDetail can implement it.
 */
fun interface ModelDescriptorProvider {
    fun descriptor(): ProcessExitDetail?
}
