package com.talvario.sdk.internal.impact

/**
 * The sensor engine's version and configuration reported with an impact.
 */
internal interface SensorFlowInfoProvider {
    fun sensorFlowImpactInfo(): SensorFlowInfo
}
