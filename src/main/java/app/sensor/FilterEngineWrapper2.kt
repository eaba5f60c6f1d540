/*
 * Implements TickEngine by forwarding every call to a delegate that FilterEngineFactory builds
 * from this wrapper. It also acts as a FilterEngineProvider, whose engine FilterEngineInitializer
 * builds from the injected factory and two private app directories. Neither object exists until it
 * is first used. The first forwarded call creates the delegate, and the first read of filterEngine
 * creates the engine. The delegate can reach that engine through this wrapper.
 */
package app.sensor

import android.content.Context
import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener
import com.talvario.FilterEngine.FilterEngineIF
import com.talvario.FilterEngine.FilterEngineLogger
import com.dratetec.mobilesdk.drareria.internal.FilterEngineFactory
import com.dratetec.mobilesdk.drareria.internal.FilterEngineInitializer

internal class FilterEngineWrapper2(
    context: Context,
    private val filterEngineFactory: FilterEngineProvider2,
    private val filterEngineLogger: FilterEngineLogger
) : TickEngine, FilterEngineProvider {

    /**
     * FilterEngineFactory is the lazy initializer. Under lazy's default synchronized mode, it runs
     * once, on the first getDelegate call, even when callers are concurrent.
     */
    private val delegateLazy = lazy(FilterEngineFactory(this))

    /**
     * The cast fails with ClassCastException at the first forwarded call if the factory yields
     * something other than a TickEngine.
     */
    private fun getDelegate(): TickEngine = delegateLazy.value as TickEngine

    /**
     * getDir creates each directory in app-private storage if it is missing. This runs during
     * construction, before either lazy value is built.
     */
    private val filDir = context.getDir("fil", Context.MODE_PRIVATE)
    private val etcDir = context.getDir("etc", Context.MODE_PRIVATE)

    private val enabled = true

    /**
     * Must stay declared after filDir, etcDir and enabled, because their values are read when this
     * line runs. If it were moved above them, the initializer would capture null directories and
     * false.
     */
    private val filterEngineLazy = lazy(FilterEngineInitializer(filterEngineFactory, filDir, etcDir, enabled, false))

    /**
     * The first read, whether from this code or from the delegate, runs FilterEngineInitializer;
     * later reads return that same instance.
     */
    override val filterEngine: FilterEngineIF get() = filterEngineLazy.value

    /**
     * This override and all those below pass their arguments unchanged to the delegate, so the
     * first call to any of them builds it.
     */
    override fun isRunning(): Boolean = getDelegate().isRunning()

    override fun allowClockJumps(b: Boolean) {
        getDelegate().allowClockJumps(b)
    }

    override suspend fun writeRecord(data: ByteArray?, tag: String?) {
        getDelegate().writeRecord(data, tag)
    }

    override suspend fun fetchTagRange(startTag: Int, endTag: Int) =
        getDelegate().fetchTagRange(startTag, endTag)

    override suspend fun computeChecksum(chunkSize: ByteArray?) =
        getDelegate().computeChecksum(chunkSize)

    override fun enableWritingOptionalTickFileEntries(enable: Boolean) {
        getDelegate().enableWritingOptionalTickFileEntries(enable)
    }

    override suspend fun sendEvent(eventName: String, eventData: String) {
        getDelegate().sendEvent(eventName, eventData)
    }

    override fun flagTagSeriesBreak() {
        getDelegate().flagTagSeriesBreak()
    }

    override suspend fun sendMessage(recipient: String, message: String) {
        getDelegate().sendMessage(recipient, message)
    }

    override fun getClockInMicros(): Long = getDelegate().getClockInMicros()

    override suspend fun setTagState(tagIdentifier: String?, state: Boolean) {
        getDelegate().setTagState(tagIdentifier, state)
    }

    override fun configureSession(
        enableLogging: Boolean,
        enableDebugMode: Boolean,
        enableFeatureA: Boolean,
        enableFeatureB: Boolean,
        enableAdvancedMode: Boolean,
        enableExtraLogging: Boolean,
        sessionName: String?,
        sessionPriority: Int,
        startImmediately: Boolean
    ) {
        getDelegate().configureSession(
            enableLogging,
            enableDebugMode,
            enableFeatureA,
            enableFeatureB,
            enableAdvancedMode,
            enableExtraLogging,
            sessionName,
            sessionPriority,
            startImmediately
        )
    }

    override suspend fun recordTag(tagKey: String, tagValue: String) {
        getDelegate().recordTag(tagKey, tagValue)
    }

    override suspend fun writeSensorSample(sensorId: Int, timestamp: Long, values: FloatArray) {
        getDelegate().writeSensorSample(sensorId, timestamp, values)
    }

    override fun pushServerTimestamp(serverTime: Long) {
        getDelegate().pushServerTimestamp(serverTime)
    }

    override fun servtimeMicros(): Long {
        return getDelegate().servtimeMicros()
    }

    override fun servtimeReady(): Boolean {
        return getDelegate().servtimeReady()
    }

    override fun setListeners(triggerEventListener: DuplicateListener?, status: EngineEventListener?) {
        getDelegate().setListeners(triggerEventListener, status)
    }

    override fun setRate(rate: Int) {
        getDelegate().setRate(rate)
    }

    override suspend fun startCaptureJobs() {
        getDelegate().startCaptureJobs()
    }

    override fun tagDisconnected() {
        getDelegate().tagDisconnected()
    }

    override suspend fun fetchDiagnostics() =
        getDelegate().fetchDiagnostics()

    override suspend fun getTagSummary(tagId: Int) =
        getDelegate().getTagSummary(tagId)
}
