/*
 * Declares a flow reporting whether the battery condition is currently acceptable.
 */
package com.talvario.mobilesdk.zentetra.internal.battery

import kotlinx.coroutines.flow.Flow

internal interface BatteryObserver {
    fun batteryOk(): Flow<Boolean>
}
