/*
 * Retrofit interface that posts a heartbeat body for one device; the device_id path segment is
 * filled from deviceId through the shared constant, and the caller supplies Content-Type.
 */
package app.sensor

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface HeartbeatApi {
    @POST("sensor-upload/v1/device/{$deviceIdParam}/heartbeat")
    suspend fun sendHeartbeat(
        @Header("Content-Type") contentType: String,
        @Path(deviceIdParam) deviceId: String,
        @Body body: RequestBody,
    )

    companion object {
        const val deviceIdParam = "device_id"
    }
}
