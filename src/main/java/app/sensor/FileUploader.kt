/*
 * Uploads a file as a JSON request body under the driver id taken from the current session info.
 */
package app.sensor

import drareria.DrareRiaIdProvider
import com.dratetec.mobilesdk.drareria.internal.MissingDriverIdException
import kotlinx.coroutines.flow.first
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class FileUploader(
    private val idProvider: DrareRiaIdProvider,
    private val tickFileApi: UploadApi
): FileUploader3 {

    override suspend fun upload(file: File) {
        // The body is only bound to the file here, and OkHttp reads the file when the request is
        // written.
        val requestBody = file.asRequestBody("application/json; charset=utf-8".toMediaType())
        val driverId = fetchId()

        tickFileApi.uploadFile(
            deviceId = driverId,
            fileName = file.name,
            requestBody = requestBody
        )
    }

    /**
     * This waits for the first session-info emission, and a null session or null driverId throws
     * MissingDriverIdException, so uploadFile is never called.
     */
    suspend fun fetchId() = idProvider.getSessionInfoFlow()
        .first()?.driverId ?: throw MissingDriverIdException()
}
