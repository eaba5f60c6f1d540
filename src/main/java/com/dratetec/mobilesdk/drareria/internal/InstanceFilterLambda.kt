package com.dratetec.mobilesdk.drareria.internal

import app.sensor.TupleConfiguration
import app.sensor.UserAccelerationConfiguration

// Returns the configuration if it is a UserAccelerationConfiguration, else null

private object InstanceFilterLambda : (TupleConfiguration) -> UserAccelerationConfiguration? {
    override fun invoke(it: TupleConfiguration): UserAccelerationConfiguration? {
        // A safe cast, so any other configuration type yields null instead of throwing.
        return it as? UserAccelerationConfiguration
    }
}
