package app.sensor

import app.api.ModelDownloadApi

/**
 * Holds the download API only; it declares no members itself.
 */
class ModelDownloadClient(
    private val modelDownloadApi: ModelDownloadApi
)
