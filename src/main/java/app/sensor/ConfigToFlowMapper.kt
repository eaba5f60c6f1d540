package app.sensor

import drareria.DrareRiaConfiguration

/**
 * Maps a DrareRiaConfiguration to an EngineConfiguration.
 */
interface ConfigToFlowMapper {
    fun mapConfig(config: DrareRiaConfiguration): EngineConfiguration
}
