package com.talvario.sdk.internal.coordinate

/**
 * Orchestrates the sensors gathering their data based on a set of requests and read settings.
 */
interface ImpactCoordinator {
    /**
     * Start managing impact detection requests.
     */
    suspend fun run()

    /**
     * Adds a new [reason] to detect impacts.
     */
    fun requestImpactDetection(reason: ImpactDetectionReason)

    /**
     * Ends a [reason] to detect impacts.
     */
    fun endImpactRequest(reason: ImpactDetectionReason)
}
