/*
 * Records a CarConnectionType at a time; when that type reports isConnected, the aggregate counts
 * as car-connected.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.datasources.car.CarConnectionType
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

data class CarConnectionEvent(
    override val time: DdTime,
    val connectionType: CarConnectionType
) : Event2()
