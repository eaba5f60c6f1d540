/*
 * Declares the contract of an engine that writes sensor samples, records and tags, and gives a
 * local clock and a server time in microseconds. It also sends events and messages.
 * configureSession and setListeners prepare it, and the companion holds two mode constants.
 */
package app.sensor

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener

interface TickEngine {

    suspend fun computeChecksum(bytes: ByteArray?): Int

    fun getClockInMicros(): Long

    suspend fun fetchDiagnostics(): String

    suspend fun fetchTagRange(start: Int, range: Int): String

    suspend fun getTagSummary(pid: Int): String

    fun isRunning(): Boolean

    fun servtimeMicros(): Long

    fun servtimeReady(): Boolean

    suspend fun setTagState(key: String?, value: Boolean)

    suspend fun writeRecord(data: ByteArray?, flag: String?)

    suspend fun writeSensorSample(sensorId: Int, timestamp: Long, values: FloatArray)

    fun allowClockJumps(clockJumps: Boolean)

    suspend fun sendEvent(message: String, title: String)

    suspend fun sendMessage(message: String, title: String)

    /**
     * Takes nine settings in one call, with several Booleans side by side, so argument order has
     * to be kept exact.
     */
    fun configureSession(session: Boolean, uselocalClock: Boolean, useSeq: Boolean, utc: Boolean, clockJumps: Boolean, local: Boolean, path: String?, ft: Int, messageCenter: Boolean)

    fun enableWritingOptionalTickFileEntries(enable: Boolean)

    fun flagTagSeriesBreak()

    fun pushServerTimestamp(t: Long)

    suspend fun recordTag(
        key: String,
        value: String
    )

    /**
     * Either listener may be passed as null.
     */
    fun setListeners(duplicateListener: DuplicateListener?, eventListener: EngineEventListener?)

    fun setRate(sampleRate: Int)

    fun tagDisconnected()

    /** Called once by the engine controller's background setup, before the logout data reset. */
    suspend fun startCaptureJobs()

    companion object {
        const val MODE_NONE = 0
        const val MODE_DEFAULT = 1
    }
}
