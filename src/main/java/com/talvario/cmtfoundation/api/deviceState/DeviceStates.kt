/*
 * Names seven device conditions as plain constants, with no data or behaviour attached.
 */
package com.talvario.cmtfoundation.api.deviceState

enum class DeviceStates {
    GYROSCOPE,
    GPS,
    NET_LOC,
    POWER_SAVER,
    LOW_BATTERY,
    NOTIFICATION,
    BLUETOOTH
}
