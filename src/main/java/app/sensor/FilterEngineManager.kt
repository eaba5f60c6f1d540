package app.sensor

import drareria.DrareRiaStatusCodes
import drareria.DrareRiaStorage
import drareria.FilterEngineConfiguration

/**
 * The engine's filter-engine manager (the facade's storage, `DrareRiaImpl.filterEngineManager`): the
 * SDK's filter engine calls it under the filter engine's own names (`FilterEngineOneCmt` gives which
 * member stands for which), and each call goes to the outer component's [TickEngine]. Written from
 * those callers; the outer component builds it, and the engine controller takes it (the
 * initializer's `appInfo`).
 */
class FilterEngineManager(private val filterEngine: TickEngine) : DrareRiaStorage {
    override fun clearCache() = filterEngine.flagTagSeriesBreak()

    override fun getElapsedTime(): Long = filterEngine.getClockInMicros()

    override suspend fun getString(index: Int): String = filterEngine.getTagSummary(index)

    override suspend fun getDeviceId(): String = filterEngine.fetchDiagnostics()

    /** A null listener clears both engine listeners. */
    override fun addListener(listener: DrareRiaStatusCodes?) =
        filterEngine.setListeners(listener?.let { DuplicateListenerAdapter(it) }, listener?.let { EngineEventForwarder(it) })

    override fun setElapsedTime(value: Long) = filterEngine.pushServerTimestamp(value)

    override fun setEnabled(enabled: Boolean) = filterEngine.allowClockJumps(enabled)

    override fun setMode(mode: Int) = filterEngine.setRate(mode)

    /**
     * The configuration's fields go to the session in their declaration order, the sample rate as
     * the session's rate, with rates applied (assumed: nothing in the tree gives the order).
     */
    override fun setDiagnosticListener(listener: FilterEngineConfiguration) = filterEngine.configureSession(
        listener.enableGyro, listener.enableMag, listener.enablePressure, listener.enableGrav, listener.enableQuat,
        listener.enableRawData, listener.jsonTree, listener.defaultSampleRate, true,
    )

    override suspend fun putBoolean(key: String?, value: Boolean) = filterEngine.setTagState(key, value)

    override fun reset() = filterEngine.tagDisconnected()

    override suspend fun putString(key: String, value: String) = filterEngine.sendMessage(key, value)

    override suspend fun storeString(key: String, value: String) = filterEngine.sendEvent(key, value)

    override fun isEnabled(): Boolean = filterEngine.servtimeReady()

    override suspend fun readInt(buffer: ByteArray?): Int = filterEngine.computeChecksum(buffer)

    override suspend fun getRange(start: Int, length: Int): String = filterEngine.fetchTagRange(start, length)

    override fun getTimestamp(): Long = filterEngine.servtimeMicros()

    override suspend fun writeFile(data: ByteArray?, outputDir: String?) = filterEngine.writeRecord(data, outputDir)
}
