/*
 * Declares the Retrofit call that posts one device's report and returns a Gson JsonObject.
 */
package app.sensor

import com.google.gson.JsonObject
import com.dratetec.mobilesdk.drareria.internal.uploader.model.ByteRequestBody

interface ReportUploadApi {

    /**
     * deviceId fills the path segment and version becomes a query parameter; content type,
     * encoding, network type, user agent and language are all sent as headers taken from the
     * arguments.
     */
    @retrofit2.http.POST("mobile/v2/device/{device_id}/reports")
    suspend fun uploadReport(
        @retrofit2.http.Body body: ByteRequestBody,
        @retrofit2.http.Header("Content-Type") contentType: String,
        @retrofit2.http.Header("Content-Encoding") contentEncoding: String,
        @retrofit2.http.Header("Network-Type") networkType: String,
        @retrofit2.http.Path("device_id") deviceId: String,
        @retrofit2.http.Header("User-Agent") userAgent: String,
        @retrofit2.http.Header("Accept-Language") acceptLanguage: String,
        @retrofit2.http.Query("version") version: Int,
    ): JsonObject
}
