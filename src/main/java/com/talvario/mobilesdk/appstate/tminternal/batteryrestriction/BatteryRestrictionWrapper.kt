package com.talvario.mobilesdk.appstate.tminternal.batteryrestriction

/** Whether Android restricts the app's battery use, read when asked (written from its caller). */
internal interface BatteryRestrictionWrapper {
    val state: BatteryRestrictionState
}
