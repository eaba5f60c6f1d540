/*
 * Adapts FilterEngineInterface calls onto a DrareRiaStorage by delegating each call to one storage
 * method. The suspending storage calls are wrapped in runBlocking, so those entry points hold the
 * calling thread until the storage returns. Configuration comes from FeConfigFactory and is pushed
 * to storage only when it differs from the last one applied successfully, which is kept in config.
 */
package com.talvario.sdk.internal.engine

import drareria.FilterEngineConfiguration
import drareria.DrareRiaStorage

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener
import com.talvario.sdk.CLog
import com.talvario.sdk.FeConfigFactory
import com.talvario.sdk.internal.types.FilterEngineException

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.runBlocking

// Engine calls are suspending; each entry point blocks the caller until the call completes.
class FilterEngineOneCmt(
    private val drareRiaFilterEngineManager: DrareRiaStorage,
    private val feConfigFactory: FeConfigFactory,
) : FilterEngineInterface {
    /**
     * Last configuration that was applied without error; it starts as null and is compared by
     * equals against every newly created configuration.
     */
    private var config: FilterEngineConfiguration? = null

    @Throws(InterruptedException::class)
    override fun closeFile(): String? = runBlocking(EmptyCoroutineContext) {
        drareRiaFilterEngineManager.getDeviceId()
    }

    override fun getClockInMicros(): Long = drareRiaFilterEngineManager.getElapsedTime()

    /**
     * force only reaches the factory; whether anything is reapplied depends solely on the equality
     * check below.
     */
    override fun reconfigureFilterEngineIfNecessary(force: Boolean) {
        val feConfiguration = feConfigFactory.create(force)
        // A new configuration equal to the stored one is never reapplied, even when force is true.
        val equal = feConfiguration == config
        if (!equal) {
            try {
                // The configuration is applied before it is stored, so a throw here leaves the old
                // config in place.
                drareRiaFilterEngineManager.setDiagnosticListener(feConfiguration)
                CLog.i(
                    TAG,
                    "FilterEngine config has changed so FilterEngine reconfigured. Old config: [$config] New config: [$feConfiguration]"
                )
                // Stored only after a successful apply, so a failed configuration stays unequal
                // and is tried again on the next call.
                config = feConfiguration
            } catch (e: Exception) {
                CLog.e(
                    TAG,
                    "FilterEngine config failed so current configuration kept. Exception: ${e.message}"
                )
                // Rethrown wrapped, so callers must handle FilterEngineException while the engine
                // keeps its previous configuration.
                throw FilterEngineException(e)
            }
        } else {
            CLog.i(TAG, "FilterEngine config has not changed so current configuration kept")
        }
    }

    override fun allowClockJumps(allow: Boolean) {
        drareRiaFilterEngineManager.setEnabled(allow)
    }

    override fun pushServerTimestamp(timestamp: Long) {
        drareRiaFilterEngineManager.setElapsedTime(timestamp)
    }

    override fun flagTagSeriesBreak() {
        drareRiaFilterEngineManager.clearCache()
    }

    override fun setListeners(
        duplicateListener: DuplicateListener?,
        eventListener: EngineEventListener?,
    ) {
        // The listener is built only when both listeners are present; if either is null, null is
        // passed to storage instead.
        val listener = if (duplicateListener != null && eventListener != null) {
            FilterEngineListenerImpl(duplicateListener, eventListener)
        } else {
            null
        }
        drareRiaFilterEngineManager.addListener(listener)
    }

    @Throws(InterruptedException::class)
    override fun pushJSON(name: String, entity: String) {
        // Blocks the caller until the storage has accepted the named entity.
        runBlocking {
            drareRiaFilterEngineManager.storeString(name, entity)
        }
    }

    @Throws(InterruptedException::class)
    override fun pushJSONListEntry(name: String, entry: String) {
        runBlocking {
            drareRiaFilterEngineManager.putString(name, entry)
        }
    }

    @Throws(InterruptedException::class)
    override fun updateTicksHistory(whichRingBuffer: Int): String {
        // The returned String is whatever the storage produces for the given ring-buffer index.
        return runBlocking(EmptyCoroutineContext) {
            drareRiaFilterEngineManager.getString(whichRingBuffer)
        }
    }

    @Throws(InterruptedException::class)
    override fun retrieveTicksHistory(whichRingbuffer: Int, backSeconds: Int): String {
        // The index and the backSeconds span are passed through unchanged to the range query.
        return runBlocking(EmptyCoroutineContext) {
            drareRiaFilterEngineManager.getRange(whichRingbuffer, backSeconds)
        }
    }

    @Throws(InterruptedException::class)
    override fun pushLocationAsJSON(location: String, isGPS: Boolean) {
        runBlocking {
            drareRiaFilterEngineManager.putBoolean(location, isGPS)
        }
    }

    override fun servtimeMicros(): Long {
        return drareRiaFilterEngineManager.getTimestamp()
    }

    override fun servtimeReady(): Boolean {
        return drareRiaFilterEngineManager.isEnabled()
    }

    override fun tagDisconnected() {
        drareRiaFilterEngineManager.reset()
    }

    @Throws(InterruptedException::class)
    override fun pushRawTagStatus(blob: ByteArray?): Int {
        // The blob may be null and is forwarded as is; the Int result comes straight from storage.
        return runBlocking(EmptyCoroutineContext) {
            drareRiaFilterEngineManager.readInt(blob)
        }
    }

    @Throws(InterruptedException::class)
    override fun pushRawTagPacket(packet: ByteArray?, mac: String?) {
        // Both packet and mac may be null and are handed to storage without checks.
        runBlocking {
            drareRiaFilterEngineManager.writeFile(packet, mac)
        }
    }

    companion object {
        private const val TAG = "FilterEngineOneCmt"
    }
}
