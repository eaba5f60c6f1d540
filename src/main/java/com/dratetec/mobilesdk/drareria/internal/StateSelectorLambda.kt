/*
 * A predicate that accepts a ConfiguredState exactly when its isDriving is true.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ConfiguredState

internal object StateSelectorLambda : (ConfiguredState) -> Boolean {
    override fun invoke(p1: ConfiguredState): Boolean {
        return p1.isDriving
    }
}
