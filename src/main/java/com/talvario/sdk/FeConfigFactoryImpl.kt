/*
 * Builds a FilterEngineConfiguration from sensor settings held in shared preferences; only the
 * raw-data flag comes from the caller. Each create call reads the preferences again, so a changed
 * setting takes effect on the next call.
 */
package com.talvario.sdk

import drareria.FilterEngineConfiguration

import android.content.SharedPreferences

import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.util.ConfigUtil
import com.talvario.sdk.util.SdkPreferences

internal class FeConfigFactoryImpl(
    @SpSharedPreferences
    val sharedPreferences: SharedPreferences
) : FeConfigFactory {
    override fun create(enableRawData: Boolean): FilterEngineConfiguration {
        // When a key has never been stored, the matching AppConfiguration default is used.
        val magnetometerEnabled = sharedPreferences.getBoolean("sensor_mag_enabled",
            AppConfiguration.PREF_RECORD_MAGNETOMETER_DEFAULT)
        val pressureEnabled = sharedPreferences.getBoolean("sensor_pressure_enabled",
            AppConfiguration.PREF_RECORD_PRESSURE_DEFAULT)
        val quaternionEnabled = sharedPreferences.getBoolean("sensor_quaternion_enabled",
            AppConfiguration.PREF_RECORD_QUATERNION_DEFAULT)
        // The JSON string goes through ConfigUtil.validateFeJsonConfigString before it is placed
        // in the configuration.
        val jsonTree = sharedPreferences.getString("filterengine_config_json", "")
        ConfigUtil.validateFeJsonConfigString(jsonTree)
        // The rate is read through SdkPreferences, with -1 given as both the integer default and
        // the string default.
        val defaultSampleRate = SdkPreferences.getPreferenceAsInteger(
            sharedPreferences,
            -1,
            "accel_gyro_sample_rate_hz",
            "-1"
        )
        // Arguments are named: magnetometer, pressure, quaternion, raw data, JSON, rate (gyro and
        // gravity keep the configuration's defaults).
        return FilterEngineConfiguration(enableMag = magnetometerEnabled,
            enablePressure = pressureEnabled,
            enableQuat = quaternionEnabled,
            enableRawData = enableRawData,
            jsonTree = jsonTree,
            defaultSampleRate = defaultSampleRate)
    }
}
