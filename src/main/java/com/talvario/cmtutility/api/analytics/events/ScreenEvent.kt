/*
 * Event names logged when a screen appears, disappears or scrolls.
 */
package com.talvario.cmtutility.api.analytics.events

object ScreenEvent {
    const val SCREEN_APPEAR = "screen_appear"
    const val SCREEN_DISAPPEAR = "screen_disappear"
    const val SCREEN_SCROLL = "screen_scroll"
}
