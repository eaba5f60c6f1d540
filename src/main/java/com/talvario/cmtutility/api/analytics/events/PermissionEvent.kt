/*
 * String constants identifying which permission an analytics event concerns.
 */
package com.talvario.cmtutility.api.analytics.events

object PermissionEvent {
    const val LOCATION = "location"
    const val NOTIFICATION = "notification"
    const val ACTIVITY = "activity"
    const val BLUETOOTH = "bluetooth"
    const val BATTERY = "battery"
}
