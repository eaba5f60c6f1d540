/*
 * Builds a new UploadContext on each call from the SDK version values, the Wi-Fi check and
 * android.os.Build fields.
 */
package app.sensor

import android.os.Build
import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadContext

internal class UploadContextProvider(
  private val versionInfo: SdkIdentity,
  private val wifiInfo: EnabledCheck
) : UploadContextProvider2 {
  /**
   * wifiEnabled is stored as 1 or 0, and Build.MODEL fills both device and model.
   */
  override fun getUploadContext(): UploadContext =
    UploadContext(
      sdkVersion = versionInfo.getConfigValue(),
      sdkVersionName = versionInfo.getConfigName(),
      wifiEnabled = if (wifiInfo.isEnabled) 1 else 0,
      device = Build.MODEL,
      make = Build.MANUFACTURER,
      model = Build.MODEL,
      os = Build.VERSION.RELEASE
    )
}
