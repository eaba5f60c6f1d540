/*
 * Sends a gzip-encoded msgpack report through ReportUploadApi, getting the API from its Provider
 * on each upload and filling the request headers from device and SDK details.
 */
package app.sensor

import android.os.Build
import javax.inject.Provider
import com.dratetec.mobilesdk.drareria.internal.uploader.model.ByteRequestBody
import java.util.Locale

class UploadClient(
    private val uploaderApi: Provider<ReportUploadApi>,
    private val versionInfo: SdkIdentity,
    private val wifiInfo: EnabledCheck,
) {
    suspend fun upload(
        payload: ByteArray,
        userId: String,
    ) {
        // The user agent strips spaces from the device model, so "Model X 1" is sent as "ModelX1".
        // networkType is wifi only when the EnabledCheck reports enabled, and acceptLanguage joins
        // language and country, as in "en-US".
        uploaderApi.get().uploadReport(
            body = ByteRequestBody(payload),
            contentType = "application/x-msgpack",
            contentEncoding = "gzip",
            networkType = if (wifiInfo.isEnabled) "wifi" else "cell",
            deviceId = userId,
            userAgent =
                "kit_version=%s app_version=%s device_type=%s device_model=%s os_version=%s".format(
                    "7.3.0",
                    versionInfo.getConfigName(),
                    "ANDROID",
                    Build.MODEL.replace(" ", ""),
                    Build.VERSION.RELEASE,
                ),
            acceptLanguage = Locale.getDefault().run { "$language-$country" },
            2,
        )
    }
}
