/*
 * Carries one call-state change to the tuple stream.
 */
package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/** A call-state change at [timestamp] (ms). */
data class TelephoneTuple(val timestamp: Long, val event: TelephoneEvent) : BaseData(), Tuple {
    /**
     * CALL_STATE_UNAVAILABLE covers the case where no call state can be read.
     */
    enum class TelephoneEvent { CALL_STATE_IDLE, CALL_STATE_OFFHOOK, CALL_STATE_RINGING, CALL_STATE_UNAVAILABLE }

    /**
     * The router sends the change under this name.
     */
    override fun name(): String = "telephone"
}
