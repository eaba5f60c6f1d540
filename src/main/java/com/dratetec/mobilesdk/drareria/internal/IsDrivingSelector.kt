/*
 * A stateless selector that maps a configured state to its driving flag.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ConfiguredState

internal object IsDrivingSelector : (ConfiguredState) -> Any? {
    override fun invoke(state: ConfiguredState): Boolean = state.isDriving
}
