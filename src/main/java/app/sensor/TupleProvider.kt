/*
 * Hands out a Tuple from its single method, getTuple.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple

interface TupleProvider {
    fun getTuple(): Tuple
}
