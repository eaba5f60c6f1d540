/*
 * Flattens a battery tuple into a five-element list in the fixed order level, status, plugged,
 * temperature, voltage.
 */
package com.dratetec.mobilesdk.drareria.internal

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.BatteryTuple

object BatteryTupleToList : (BatteryTuple) -> List<Any?> {
  override fun invoke(tuple: BatteryTuple): List<Any?> {
    return listOf(tuple.level, tuple.status, tuple.plugged, tuple.temperature, tuple.voltage)
  }
}
