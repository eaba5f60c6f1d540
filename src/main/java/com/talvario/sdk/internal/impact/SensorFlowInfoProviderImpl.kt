/*
 * Builds a SensorFlowInfo from the sensorflow entry in the DrareRia metadata map and the
 * configuration's sensor flow config.
 */
package com.talvario.sdk.internal.impact

import com.talvario.sdk.InternalConfiguration
import drareria.DrareRiaMetadata

internal class SensorFlowInfoProviderImpl(
    private val configuration: InternalConfiguration,
    private val drareRiaSdkVersions: DrareRiaMetadata,
) : SensorFlowInfoProvider {
    override fun sensorFlowImpactInfo(): SensorFlowInfo {
        // When the metadata has no sensorflow entry, the version is the empty string.
        val sensorFlowVersion = drareRiaSdkVersions.metadata.getOrDefault(SENSORFLOW_KEY, "")
        return SensorFlowInfo(version = sensorFlowVersion, config = configuration.getSensorFlowConfigJsonTree())
    }

    companion object {
        const val SENSORFLOW_KEY = "sensorflow"
    }
}
