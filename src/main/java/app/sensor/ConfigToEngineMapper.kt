/*
 * Builds a new EngineConfiguration by copying four values from a DrareRiaConfiguration as they
 * are, without checking or changing any of them.
 */
package app.sensor

import drareria.DrareRiaConfiguration

class ConfigToEngineMapper : ConfigToFlowMapper {
    override fun mapConfig(drareRiaConfiguration: DrareRiaConfiguration): EngineConfiguration =
        EngineConfiguration(
            baseUrl = drareRiaConfiguration.baseUrl,
            drareRiaUploadConfiguration = drareRiaConfiguration.drareRiaUploadConfiguration,
            drareRiaMode = drareRiaConfiguration.drareRiaMode,
            playbackMode = drareRiaConfiguration.drareRiaPlaybackMode,
        )
}
