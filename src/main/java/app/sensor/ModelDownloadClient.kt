package app.sensor

/**
 * Holds the download API only, created on first use; it declares no members itself.
 */
class ModelDownloadClient(
    val model: dagger.Lazy<ModelApi>
)
