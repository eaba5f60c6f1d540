/*
 * Hands out a ConfigTuple to callers through one getter method.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.ConfigTuple

interface ConfigTupleProvider {
    fun getConfigTuple(): ConfigTuple
}
