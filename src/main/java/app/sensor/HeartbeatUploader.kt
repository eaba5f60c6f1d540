/*
 * Uploads heartbeat records by reading the device id from the first session info and serializing
 * the list to JSON with Gson. The body is sent through a HeartbeatApi that is taken from the
 * provider on each call.
 */
package app.sensor

import javax.inject.Provider
import com.google.gson.Gson
import com.dratetec.mobilesdk.drareria.internal.MissingDeviceIdException
import kotlinx.coroutines.flow.first
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import drareria.DrareRiaIdProvider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData

internal class HeartbeatUploader(
    val heartbeatUploaderApi: Provider<HeartbeatApi>,
    val idProvider: DrareRiaIdProvider,
    val gson: Gson
) : HeartbeatSender {

    override suspend fun sendHeartbeats(sessions: List<HeartbeatData>) {
        // Suspends until the session flow emits. A null session or a null device id throws
        // MissingDeviceIdException before any request is built.
        val deviceId = idProvider.getSessionInfoFlow().first()?.deviceId ?: throw MissingDeviceIdException()
        val json = gson.toJson(sessions)
        val jsonBody = json.toRequestBody("application/json".toMediaTypeOrNull())

        heartbeatUploaderApi.get().sendHeartbeat(
            contentType = "application/json",
            deviceId = deviceId,
            body = jsonBody
        )
    }
}
