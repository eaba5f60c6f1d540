/*
 * Carries the fields of one battery-status broadcast to the tuple stream, with eventDate as its
 * time.
 */
package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/** A battery-status broadcast as written to the tuple stream. */
data class BatteryTuple(
    val level: Float,
    val health: Int,
    val plugged: Int,
    val scale: Int,
    val present: Boolean,
    val status: Int,
    val technology: String?,
    val temperature: Int,
    val voltage: Int,
    val powerLowState: Boolean,
    val systemPowerSaveMode: Boolean,
    val eventDate: Long,
) : BaseData(), Tuple {
    /**
     * The router sends this tuple under this name, so changing it changes where battery records
     * go.
     */
    override fun name(): String = "battery"
}
