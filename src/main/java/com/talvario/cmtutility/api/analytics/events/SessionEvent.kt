/*
 * Event names marking the start and end of a session.
 */
package com.talvario.cmtutility.api.analytics.events

object SessionEvent {
    const val SESSION_START = "session_start"
    const val SESSION_END = "session_end"
}
