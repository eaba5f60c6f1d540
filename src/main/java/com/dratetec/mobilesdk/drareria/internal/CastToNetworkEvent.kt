/*
 * Function object that safe-casts a TupleConfiguration to QuaternionGameRotationConfiguration,
 * returning null when the argument is any other type.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.QuaternionGameRotationConfiguration
import app.sensor.TupleConfiguration

internal object CastToNetworkEvent :
    (TupleConfiguration) -> QuaternionGameRotationConfiguration? {
    override fun invoke(it: TupleConfiguration) =
        it as? QuaternionGameRotationConfiguration
}
