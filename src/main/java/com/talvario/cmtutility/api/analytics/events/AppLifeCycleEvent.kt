/*
 * String constants naming app lifecycle events, from finishing launch through foreground and
 * background changes to termination.
 */
package com.talvario.cmtutility.api.analytics.events

object AppLifeCycleEvent {
    const val BECOME_ACTIVE = "become_active"
    const val RESIGN_ACTIVE = "resign_active"
    const val ENTER_BACKGROUND = "enter_background"
    const val ENTER_FOREGROUND = "enter_foreground"
    const val FINISH_LAUNCHING = "finish_launching"
    const val WILL_TERMINATE = "will_terminate"
}
