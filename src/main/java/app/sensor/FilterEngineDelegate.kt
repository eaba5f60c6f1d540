/*
 * Adapts a FilterEngineWrapper to TickEngine, and nearly every call is passed straight through.
 * The one piece of added behaviour is rate gating. configureSession stores the rateEnabled flag.
 * setRate then sends 0 while rates are disabled, and it skips any rate equal to the one last sent.
 * Both methods are @Synchronized, so they share the enabled and appliedRate state under one lock.
 */
package app.sensor

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener

internal class FilterEngineDelegate(private val filterEngine: FilterEngineWrapper) : TickEngine {
    /**
     * Starts true, so setRate calls made before any configureSession pass their rate through.
     */
    private var enabled: Boolean = true

    /**
     * Starts at 0, so an initial setRate(0), or any call while rates are disabled, is not
     * forwarded until a non-zero rate has been applied.
     */
    private var appliedRate = 0

    /**
     * Reports true whatever state the wrapper is in.
     */
    override fun isRunning(): Boolean = true

    override fun allowClockJumps(allow: Boolean) {
        filterEngine.allowClockJumps(allow)
    }

    override suspend fun computeChecksum(bytes: ByteArray?): Int {
        return filterEngine.computeChecksum(bytes)
    }

    override fun enableWritingOptionalTickFileEntries(enable: Boolean) {
        filterEngine.enableWritingOptionalTickFileEntries(enable)
    }

    override suspend fun fetchDiagnostics(): String {
        return filterEngine.fetchDiagnostics()
    }

    override suspend fun fetchTagRange(tags: Int, count: Int): String {
        return filterEngine.fetchTagRange(tags, count)
    }

    override fun flagTagSeriesBreak() {
        filterEngine.flagTagSeriesBreak()
    }

    /**
     * Reads the wrapper's inner filterEngine directly instead of going through a wrapper method;
     * the two servtime methods below do the same.
     */
    override fun getClockInMicros(): Long = filterEngine.filterEngine.clockInMicros

    override suspend fun getTagSummary(given: Int): String {
        return filterEngine.getTagSummary(given)
    }

    override suspend fun recordTag(s: String, tag: String) {
        return filterEngine.recordTag(s, tag)
    }

    override suspend fun sendEvent(e: String, msg: String) {
        return filterEngine.sendEvent(e, msg)
    }

    override suspend fun sendMessage(e: String, msg: String) {
        return filterEngine.sendMessage(e, msg)
    }

    override suspend fun setTagState(name: String?, value: Boolean) {
        return filterEngine.setTagState(name, value)
    }

    /**
     * The Int parameter named enabled shadows the field, which is why the field is written as
     * this.enabled. Changing rateEnabled here does not resend a rate to the engine: it only
     * affects the next setRate call.
     */
    @Synchronized
    override fun configureSession(
        book: Boolean, sampledGyro: Boolean, thirdFlag: Boolean, zipAbsoluteTick: Boolean, fifthFlag: Boolean,
        sixthFlag: Boolean, tag: String?, enabled: Int, rateEnabled: Boolean
    ) {
        filterEngine.configureSession(
            book,
            sampledGyro,
            thirdFlag,
            zipAbsoluteTick,
            fifthFlag,
            sixthFlag,
            tag,
            enabled,
            rateEnabled
        )
        // Remember whether rates may be applied
        this.enabled = rateEnabled
    }

    public override fun servtimeMicros(): Long {
        return filterEngine.filterEngine.servtimeMicros()
    }

    public override fun servtimeReady(): Boolean {
        return filterEngine.filterEngine.servtimeReady()
    }

    override fun setListeners(duplicateListener: DuplicateListener?, listener: EngineEventListener?) {
        filterEngine.setListeners(duplicateListener, listener)
    }

    /**
     * Example: with rates disabled and appliedRate 50, setRate(30) sends 0 and stores 0; a second
     * setRate(30) sends nothing. With rates enabled and appliedRate 25, setRate(25) is skipped and
     * setRate(40) is forwarded.
     */
    @Synchronized
    override fun setRate(hz: Int) {
        // Apply local 'enabled' check
        val effectiveHz = if (!this.enabled) 0 else hz

        // Apply only if effective rate changed
        if (this.appliedRate != effectiveHz) {
            filterEngine.setRate(effectiveHz)
            // The rate is stored only after the wrapper call returns, so if that call throws, the
            // old value stays and the same rate will be tried again.
            this.appliedRate = effectiveHz
        }
    }

    override fun pushServerTimestamp(timestamp: Long) {
        filterEngine.pushServerTimestamp(timestamp)
    }

    override suspend fun startCaptureJobs() {
        filterEngine.startCaptureJobs()
    }

    override fun tagDisconnected() {
        filterEngine.tagDisconnected()
    }

    override suspend fun writeRecord(bytes: ByteArray?, s: String?) {
        filterEngine.writeRecord(bytes, s)
    }

    override suspend fun writeSensorSample(sample: Int, timestamp: Long, values: FloatArray) {
        return filterEngine.writeSensorSample(sample, timestamp, values)
    }
}
