/*
 * Data for a file to upload: its URI string, name, size and MIME type.
 */
package ui.messaging

data class UploadFile(
    val uri: String,
    val name: String,
    val size: Long,
    val mimeType: String,
)
