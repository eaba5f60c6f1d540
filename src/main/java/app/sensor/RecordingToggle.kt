package app.sensor

/**
 * The heartbeat switch the recording controller turns with the upload state; written from its
 * implementer [HeartbeatManager] (which also runs the heartbeat triggers in [awaitStop]) and its caller.
 */
interface RecordingToggle {
    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)

    suspend fun awaitStop()
}
