package com.talvario.sdk

import drareria.FilterEngineConfiguration

/**
 * Factory for creating FilterEngine configurations.
 */
interface FeConfigFactory {
    /**
     * Create a FilterEngine configuration.
     * @param enableRawData Whether to enable raw data recording
     * @return a [FilterEngineConfiguration]
     */
    fun create(enableRawData: Boolean): FilterEngineConfiguration
}
