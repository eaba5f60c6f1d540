package app.sensor

import com.google.gson.JsonObject
import com.dratetec.mobilesdk.drareria.internal.uploader.model.ByteRequestBody

interface ReportUploadApi {

    /**
     * body carries raw bytes, so the Content-Type and Content-Encoding values must describe how
     * those bytes were produced.
     */
    @Sa.o("mobile/v2/device/{device_id}/reports")
    suspend fun uploadReport(
        @Sa.a_2 body: ByteRequestBody,
        @Sa.i_2("Content-Type") contentType: String,
        @Sa.i_2("Content-Encoding") contentEncoding: String,
        @Sa.i_2("Network-Type") networkType: String,
        @Sa.s("device_id") deviceId: String,
        @Sa.i_2("User-Agent") userAgent: String,
        @Sa.i_2("Accept-Language") acceptLanguage: String,
        @Sa.t_2("version") version: Int,
    ): JsonObject
}
