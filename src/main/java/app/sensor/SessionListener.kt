/*
 * Receives session events with an optional holder, plus a flush call; both suspend.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.SessionEvent

interface SessionListener {
    suspend fun onEvent(event: SessionEvent, holder: NoOpHolder?)
    suspend fun flush()
}
