/*
 * Event names logged when a toggle is switched on or off.
 */
package com.talvario.cmtutility.api.analytics.events

object ToggleEvent {
    const val TOGGLE_ON = "toggle_on"
    const val TOGGLE_OFF = "toggle_off"
}
