/*
 * Supplies the app name, version and device id as SDK identity values, each computed once on first
 * request.
 */
package app.sensor

import android.content.Context
import com.dratetec.mobilesdk.drareria.internal.AppNameInitializer
import com.dratetec.mobilesdk.drareria.internal.DeviceIdInitializer
import com.dratetec.mobilesdk.drareria.internal.UserAgentProvider
import drareria.DrareRiaMetadata

internal class SdkInfoProvider(
    val context: Context,
    val drareRiaSdkVersions: DrareRiaMetadata
) : SdkIdentity {
    /**
     * Each lazy runs its initializer with this provider only on first access; later calls return
     * the cached string.
     */
    private val deviceId by lazy(DeviceIdInitializer(this))
    private val appName by lazy(AppNameInitializer(this))
    private val appVersion by lazy(UserAgentProvider(this))

    override fun getConfigName(): String = appName
    override fun getConfigKey(): String = appVersion
    override fun getConfigValue(): String = deviceId
}
