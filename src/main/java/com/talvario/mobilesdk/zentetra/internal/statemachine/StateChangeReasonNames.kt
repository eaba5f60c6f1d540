/*
 * Gives each StateChangeReason a fixed string label that equals the constant's name.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine

/**
 * The labels are written out as literals, so renaming a constant leaves its label as it was unless
 * the matching literal is changed too.
 */
fun StateChangeReason.describe() : String {
    // The when has no else branch, so adding a constant to StateChangeReason stops compilation
    // until a branch is added here. Branch order does not need to follow declaration order,
    // because each branch matches exactly one constant.
    return when (this) {
        StateChangeReason.Init -> "Init"
        StateChangeReason.GeofenceBreak -> "GeofenceBreak"
        StateChangeReason.ManualGeofenceBreak -> "ManualGeofenceBreak"
        StateChangeReason.DriveEndActivityNotDriving -> "DriveEndActivityNotDriving"
        StateChangeReason.DriveStartActivityAmbiguous -> "DriveStartActivityAmbiguous"
        StateChangeReason.DriveStartActivityDriving -> "DriveStartActivityDriving"
        StateChangeReason.ActivityDriving -> "ActivityDriving"
        StateChangeReason.BluetoothConnect -> "BluetoothConnect"
        StateChangeReason.OnFoot -> "OnFoot"
        StateChangeReason.StepCount -> "StepCount"
        StateChangeReason.StepDetect -> "StepDetect"
        StateChangeReason.UatEnterInVehicle -> "UatEnterInVehicle"
        StateChangeReason.UiModeCar -> "UiModeCar"
        StateChangeReason.CarConnection -> "CarConnection"
        StateChangeReason.SpeedLow -> "SpeedLow"
        StateChangeReason.SpeedVehicle -> "SpeedVehicle"
        StateChangeReason.SpeedHigh -> "SpeedHigh"
        StateChangeReason.CoarseSpeedLow -> "CoarseSpeedLow"
        StateChangeReason.CoarseSpeedAmbiguous -> "CoarseSpeedAmbiguous"
        StateChangeReason.CoarseSpeedVehicle -> "CoarseSpeedVehicle"
        StateChangeReason.CoarseSpeedHigh -> "CoarseSpeedHigh"
        StateChangeReason.Stationary -> "Stationary"
        StateChangeReason.Timeout -> "Timeout"
        StateChangeReason.LowBattery -> "LowBattery"
        StateChangeReason.MissingLocationProvider -> "MissingLocationProvider"
        StateChangeReason.SuspendedModeOn -> "SuspendedModeOn"
        StateChangeReason.SuspendedModeOff -> "SuspendedModeOff"
    }
}
