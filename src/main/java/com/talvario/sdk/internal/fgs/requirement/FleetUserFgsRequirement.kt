/*
 * Makes the requirement follow the fleetUser setting of the effective configuration.
 */
package com.talvario.sdk.internal.fgs.requirement

import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.fleetUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class FleetUserFgsRequirement(sdkConfiguration: SdkConfiguration) : FgsRequirement {
    override val name: String = "fleetUser"

    /**
     * Deduplicated so that configuration emissions with an unchanged fleetUser value do not
     * re-emit the same Boolean.
     */
    private val required = sdkConfiguration.effectiveConfig
        .map { it.fleetUser }
        .distinctUntilChanged()

    override fun isRequired(): Flow<Boolean> = required
}
