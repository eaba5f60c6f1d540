/*
 * Maps battery-ok to whether low battery is reported: false gives true.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

internal object BatteryLowPredicate : (Boolean) -> Boolean {
    override fun invoke(batteryOk: Boolean): Boolean = !batteryOk
}
