/*
 * Assembles a ConfigTuple snapshot from the signed-in user, the device configuration, stored
 * preferences and the SDK's effective configuration. create reads every input again on each call,
 * so the tuple reflects state at that moment. createConfigMap merges two stored preference values
 * with every entry of the effective configuration.
 */
package com.talvario.sdk

import android.content.Context
import android.content.SharedPreferences

import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.core.R
import com.talvario.sdk.internal.config.SyncSdkConfiguration
import com.talvario.sdk.internal.di.SpPersistedSharedPreferences
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.tuple.DeviceTuple
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.util.TimeZoneUtils

internal class ConfigTupleFactoryImpl(
    private val userManager: UserManager,
    private val configuration: Configuration,
    @SpSharedPreferences private val sp: SharedPreferences,
    @SpPersistedSharedPreferences private val persistedSp: SharedPreferences,
    private val internalConfig: InternalConfiguration,
    private val sdkConfiguration: SyncSdkConfiguration,
    private val cmsProvider: CmsProvider,
    private val context: Context
) : ConfigTupleFactory {

    override fun create(): ConfigTuple {
        val accountID = userManager.userID.toString()
        val deviceID = configuration.deviceID
        val timeZone = TimeZoneUtils.getTZStringWithDST(System.currentTimeMillis())
        // Joins the stored app version, the fixed "/android/" separator and the SDK version tag;
        // for example, a stored "5.2" gives "5.2/android/" followed by the tag.
        val appVersion = persistedSp.getString("app_version", "") + "/android/" + context.getString(R.string.sdk_version_tag)
        // The enabled flag is carried in the tuple as the integer 1 or 0 rather than as a Boolean.
        val javaSideSensorCollectionEnabled = if (internalConfig.isJavaSideSensorCollectionEnabled()) {
            1
        } else {
            0
        }
        val configMap: Map<String, Any> = createConfigMap()
        val deviceTuple = DeviceTuple(cmsProvider)
        return ConfigTuple("2",
            accountID,
            deviceID,
            timeZone,
            appVersion,
            javaSideSensorCollectionEnabled,
            configMap,
            deviceTuple
        )
    }

    private fun createConfigMap(): Map<String, Any> {
        return buildMap {
            // The elvis fallbacks keep each value non-null, as the Map<String, Any> type requires.
            put("config_version", sp.getString("config_version", "1")
                ?: "1")
            put("config_tag", sp.getString("config_tag", "cmt")
                ?: "cmt")
            // These entries are put after the two stored values, so an effective-config key named
            // config_version or config_tag replaces the stored value.
            sdkConfiguration.effectiveConfig.value.forEach { key: String, value: Any ->
                put(key, value)
            }
        }
    }
}
