/*
 * Contract for arming and disarming the low-battery wakeup.
 */
package com.talvario.mobilesdk.zentetra.internal.battery

internal interface BatteryWakeupTriggerScheduler {
    fun schedule()

    fun cancel()
}
