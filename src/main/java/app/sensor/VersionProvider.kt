package app.sensor

/**
 * Provides a version.
 */
internal fun interface VersionProvider {
    /**
     * May return null, so callers must handle a missing version.
     */
    fun getVersion(): Int?
}
