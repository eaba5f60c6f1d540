/*
 * Declares conversion of a Tuple into its String form.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple

interface TupleFormatter {
    fun formatTuple(tuple: Tuple): String
}
