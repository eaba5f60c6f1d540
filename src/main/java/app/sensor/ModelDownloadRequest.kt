/*
 * Immutable value holding one model download: its id, model, target directory and file name.
 */
package app.sensor

data class ModelDownloadRequest(
    val id: Int,
    val modelDescriptor: ModelIdentifier,
    val destinationDirectory: String,
    val fileName: String,
)
