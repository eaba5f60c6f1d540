/*
 * Uploads a file by streaming it as a text/plain request body and passes the file's name alongside
 * to the upload API.
 */
package app.sensor

import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

class FileUploader2(
    val tickFileApi: UploadApi2,
) : FileUploader3 {
    override suspend fun upload(file: File) {
        val body = file.asRequestBody("text/plain".toMediaTypeOrNull())
        tickFileApi.upload(file.name, body)
    }
}
