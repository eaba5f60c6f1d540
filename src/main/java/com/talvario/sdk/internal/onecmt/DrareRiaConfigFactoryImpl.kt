/*
 * Builds a DrareRiaConfiguration from the service endpoint and the internal upload settings, with
 * playback set to NONE and the roadside service disabled.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.config.toDrareRiaUploadConfiguration
import com.talvario.sdk.types.ServiceConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode
import drareria.RoadsideService
import drareria.DrareRiaConfiguration

internal class DrareRiaConfigFactoryImpl(
    private val serviceConfiguration: ServiceConfiguration,
    private val internalConfig: InternalConfiguration,
) : DrareRiaConfigFactory {

    override fun create(): DrareRiaConfiguration {

        // Each call returns a new configuration. Only baseUrl and the upload configuration depend
        // on injected settings, while playback mode and roadside mode are fixed.
        return DrareRiaConfiguration(
            baseUrl = serviceConfiguration.endpoint,
            drareRiaPlaybackMode = PlaybackMode.NONE,
            drareRiaMode = RoadsideService.Enabled(enabled = false),
            drareRiaUploadConfiguration = internalConfig.toDrareRiaUploadConfiguration()
        )
    }
}
