package app.sensor

/**
 * Provides a version.
 */
fun interface VersionProvider {
    /**
     * May return null, so callers must handle a missing version.
     */
    fun getVersion(): Int?
}
