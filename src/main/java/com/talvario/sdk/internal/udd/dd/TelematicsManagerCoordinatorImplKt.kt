/*
 * Gives each ZenteTra.State subtype a short fixed label for logs. JvmName fixes the name of the
 * Java facade class that holds this top-level property.
 */
@file:JvmName("TelematicsManagerCoordinatorImplKt")

package com.talvario.sdk.internal.udd.dd

import com.talvario.mobilesdk.zentetra.tminternal.ZenteTra

/**
 * The when has no else branch, so a new State subtype will not compile until it gets a label here.
 */
internal val ZenteTra.State.describeState: String
    get() = when (this) {
        is ZenteTra.State.Active.Driving -> "Driving"
        is ZenteTra.State.Active.Movement -> "Movement"
        is ZenteTra.State.Active.NotDriving -> "NotDriving"
        is ZenteTra.State.Active.Suspended -> "Suspended"
        is ZenteTra.State.Inactive.LowBattery -> "LowBattery"
        is ZenteTra.State.Inactive.MissingPermission -> "MissingPermission"
        is ZenteTra.State.Inactive.Disabled -> "Disabled"
        is ZenteTra.State.Inactive.InitWait -> "InitWait"
        is ZenteTra.State.Inactive.MissingLocationProvider -> "MissingLocationProvider"
    }
