/*
 * Builds StateConfigParams from a pair and a location request; the casts throw if first is not a
 * StateTransition or second is not a ConfiguredMode.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ConfiguredMode
import app.sensor.LocationRequestState
import app.sensor.StateConfigParams
import app.sensor.StateTransition

internal class PairToSampleLambda {
    suspend operator fun invoke(stateConfig: Pair<*, *>, locationRequest: LocationRequestState): StateConfigParams =
        StateConfigParams(stateConfig.first as StateTransition, stateConfig.second as ConfiguredMode, locationRequest)
}
