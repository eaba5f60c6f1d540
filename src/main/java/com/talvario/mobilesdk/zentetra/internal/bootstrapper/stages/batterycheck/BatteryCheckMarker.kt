/*
 * Declares an empty marker interface with a nested, equally empty Listener interface.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.batterycheck

interface BatteryCheckMarker {

    interface Listener
}
