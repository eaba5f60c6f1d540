/*
 * Event names logged when a popup appears or disappears.
 */
package com.talvario.cmtutility.api.analytics.events

object PopUpEvent {
    const val POP_UP_APPEAR = "popup_appear"
    const val POP_UP_DISAPPEAR = "popup_disappear"
}
