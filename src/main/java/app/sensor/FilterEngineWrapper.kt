/*
 * Adapts a FilterEngineIF to the TickEngine interface by forwarding each call to one engine
 * method, often under a different name, and returning the engine's result unchanged. The wrapper
 * keeps no state beyond the engine reference, so call order and threading are whatever the engine
 * itself requires. The exceptions are isRunning, which answers without asking the engine, and
 * startCaptureJobs, which does nothing.
 */
package app.sensor

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener
import com.talvario.FilterEngine.FilterEngineIF

class FilterEngineWrapper(val filterEngine: FilterEngineIF) :
    TickEngine {
    /**
     * Constant true, so it still reports true after fetchDiagnostics has called closeFile on the
     * engine.
     */
    override fun isRunning(): Boolean = true
    override fun allowClockJumps(enable: Boolean) = filterEngine.allowClockJumps(enable)
    override suspend fun writeRecord(packet: ByteArray?, name: String?) = filterEngine.pushRawTagPacket(packet, name)
    override suspend fun fetchTagRange(startTime: Int, endTime: Int): String = filterEngine.retrieveTicksHistory(startTime, endTime)
    /**
     * No checksum is computed here: the packet goes to pushRawTagStatus and that call's Int is
     * returned as is.
     */
    override suspend fun computeChecksum(packet: ByteArray?): Int = filterEngine.pushRawTagStatus(packet)
    override fun enableWritingOptionalTickFileEntries(enable: Boolean) = filterEngine.enableWritingOptionalTickFileEntries(enable)
    override suspend fun sendEvent(eventName: String, eventPayload: String) = filterEngine.pushJSON(eventName, eventPayload)
    override fun flagTagSeriesBreak() = filterEngine.flagTagSeriesBreak()
    override suspend fun sendMessage(messageName: String, messagePayload: String) = filterEngine.pushJSONListEntry(messageName, messagePayload)
    override fun getClockInMicros(): Long = filterEngine.clockInMicros
    override suspend fun setTagState(field: String?, value: Boolean) = filterEngine.pushLocationAsJSON(field, value)
    override fun configureSession(firstFlag: Boolean, secondFlag: Boolean, thirdFlag: Boolean, fourthFlag: Boolean, fifthFlag: Boolean, sixthFlag: Boolean, text: String?, count: Int, lastFlag: Boolean) = filterEngine.configureOneCmt(firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag, sixthFlag, text, count, lastFlag)
    /**
     * Takes the same arguments as sendEvent but routes them to pushJSONCompensatingLag instead of
     * pushJSON.
     */
    override suspend fun recordTag(eventName: String, eventPayload: String) = filterEngine.pushJSONCompensatingLag(eventName, eventPayload)
    override suspend fun writeSensorSample(sensorType: Int, timestamp: Long, values: FloatArray) = filterEngine.pushEvent(sensorType, timestamp, values)
    override fun pushServerTimestamp(timestamp: Long) = filterEngine.pushServerTimestamp(timestamp)
    override fun servtimeMicros(): Long = filterEngine.servtimeMicros()
    override fun servtimeReady(): Boolean = filterEngine.servtimeReady()
    override fun setListeners(
        duplicateListener: DuplicateListener?,
        eventListener: EngineEventListener?
    ) = filterEngine.setListeners(duplicateListener, eventListener)
    override fun setRate(ticksPerSecond: Int) = filterEngine.setRate(ticksPerSecond)
    override fun tagDisconnected() = filterEngine.tagDisconnected()
    // The engine has no call of its own for this: its capture runs on the samples pushed to it, so
    // there are no jobs to start here (assumed).
    override suspend fun startCaptureJobs() {}
    /**
     * Routes to the engine's closeFile rather than to a query method, and returns whatever String
     * closeFile yields.
     */
    override suspend fun fetchDiagnostics(): String = filterEngine.closeFile()
    /**
     * forceRefresh is not interpreted here; the Int goes straight to updateTicksHistory.
     */
    override suspend fun getTagSummary(forceRefresh: Int): String = filterEngine.updateTicksHistory(forceRefresh)
}
