package app.sensor

/**
 * The telephone collector's configuration (`ConfigFlowMapper`): the call state is read every
 * [intervalSeconds] seconds. Written from its callers; every caller takes the default, whose value
 * nothing in the tree gives (1 s assumed, the polling interval of the audio-mode collector).
 */
data class TelephoneTupleConfiguration(val intervalSeconds: Long = 1L) : TupleConfiguration()
