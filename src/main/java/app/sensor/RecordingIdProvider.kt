/*
 * Describes the current session by its configured mode name. It returns an empty string if any
 * link in the chain is null.
 */
package app.sensor

internal class RecordingIdProvider(
    private val recordingManager: RecordingManager,
) : Describable {
    override fun describe(): String =
        recordingManager.getCurrentSession()?.stateConfigParams?.configuredMode?.name ?: ""
}
