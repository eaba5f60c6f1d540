/*
 * Reasons recorded with each StateChange. The senders take one as an argument and pass it through
 * unchanged.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine

enum class StateChangeReason {
    Init,
    ManualGeofenceBreak,
    GeofenceBreak,
    DriveEndActivityNotDriving,
    DriveStartActivityAmbiguous,
    DriveStartActivityDriving,
    ActivityDriving,
    BluetoothConnect,
    OnFoot,
    StepCount,
    StepDetect,
    UatEnterInVehicle,
    UiModeCar,
    CarConnection,
    SpeedLow,
    SpeedVehicle,
    SpeedHigh,
    CoarseSpeedLow,
    CoarseSpeedAmbiguous,
    CoarseSpeedVehicle,
    CoarseSpeedHigh,
    Stationary,
    Timeout,
    LowBattery,
    MissingLocationProvider,
    SuspendedModeOn,
    SuspendedModeOff
}
