/*
 * Declares the calls the SDK makes on the filter engine: pushing tag packets, statuses, JSON and
 * locations, working with tick history and server time, setting listeners and closing the output
 * file. All but two methods carry @Throws(Exception::class), so Java callers get a checked
 * exception.
 */
package com.talvario.sdk.internal.engine

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener

interface FilterEngineInterface {
    /**
     * Passing null for either listener is allowed by the signature.
     */
    @Throws(Exception::class)
    fun setListeners(duplicateListener: DuplicateListener?, engineEventListener: EngineEventListener?): Unit;
    @Throws(Exception::class)
    fun retrieveTicksHistory(start: Int, end: Int): String;
    @Throws(Exception::class)
    fun updateTicksHistory(ticks: Int): String;
    @Throws(Exception::class)
    fun pushServerTimestamp(timestamp: Long): Unit;
    fun reconfigureFilterEngineIfNecessary(force: Boolean): Unit;
    @Throws(Exception::class)
    fun pushRawTagStatus(status: ByteArray?): Int;
    @Throws(Exception::class)
    fun pushRawTagPacket(packet: ByteArray?, source: String?): Unit;
    @Throws(Exception::class)
    fun pushJSONListEntry(key: String, json: String): Unit;
    @Throws(Exception::class)
    fun pushJSON(key: String, json: String): Unit;
    @Throws(Exception::class)
    fun pushLocationAsJSON(json: String, flag: Boolean): Unit;
    @Throws(Exception::class)
    fun flagTagSeriesBreak(): Unit;
    @Throws(Exception::class)
    fun tagDisconnected(): Unit;
    /**
     * The return is nullable, so callers must handle a null result.
     */
    @Throws(Exception::class)
    fun closeFile(): String?;
    fun allowClockJumps(allow: Boolean): Unit;
    @Throws(Exception::class)
    fun servtimeReady(): Boolean;
    @Throws(Exception::class)
    fun servtimeMicros(): Long;
    /**
     * FeTimeLoggerImpl divides this value by 1000 to log milliseconds.
     */
    @Throws(Exception::class)
    fun getClockInMicros(): Long;
}
