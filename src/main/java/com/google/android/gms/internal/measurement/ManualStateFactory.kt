package com.google.android.gms.internal.measurement

import app.sensor.ConfiguredState
import app.sensor.StateConfigParams
import com.dratetec.mobilesdk.drareria.internal.NullBaseDataLambda

/**
 * The engine's MANUAL state factory (used by `StateFactoryRouter`, built by
 * `SensorGraphProvider`). Written from its callers: nothing in the tree gives the state's
 * configurations, so the state collects nothing and leaves the state only on a manual request
 * (which `SensorFlowCollector` publishes), as the other not-driving states of an outside detector.
 */
class ManualStateFactory {
    fun create(params: StateConfigParams): ConfiguredState =
        ConfiguredState("MANUAL", emptySet(), emptySet(), params, false, false, false, NullBaseDataLambda)
}
