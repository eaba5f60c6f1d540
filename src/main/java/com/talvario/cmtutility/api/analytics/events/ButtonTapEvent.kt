/*
 * Holds the single event name logged when a button is tapped.
 */
package com.talvario.cmtutility.api.analytics.events

object ButtonTapEvent {
    const val TAP = "button_tap"
}
