/*
 * Bundles an id, a model identifier, temp and destination directories, and a file name.
 */
package app.sensor

data class ModelSaveRequest(
    val id: Int,
    val modelDescriptor: ModelIdentifier,
    val tempDirectory: String,
    val destinationDirectory: String,
    val fileName: String
)
