/*
 * Flushes through the uploader obtained after waiting for the initializer to finish.
 */
package app.sensor

class LazyInitializer(
    private val initializer: Initializer
) : Flushable4 {
    override suspend fun flush() = initialize().flush()

    private suspend fun initialize() = initializer.awaitInitialized().dataUploader
}
