/*
 * Declares storage for cached strings, the device id, elapsed time, a timestamp, enabled and mode
 * flags, status listeners and file writes. String, int, boolean and file calls suspend; elapsed
 * time, enabled, mode, reset and cache calls do not.
 */
package drareria

interface DrareRiaStorage {
    fun clearCache()
    fun getElapsedTime(): Long
    suspend fun getString(index: Int): String
    suspend fun getDeviceId(): String
    fun addListener(listener: DrareRiaStatusCodes?)
    fun setElapsedTime(value: Long)
    fun setEnabled(enabled: Boolean)
    fun setMode(mode: Int)
    /**
     * Despite its name, this takes a FilterEngineConfiguration rather than a listener type.
     */
    fun setDiagnosticListener(listener: FilterEngineConfiguration)
    suspend fun putBoolean(key: String?, value: Boolean)
    fun reset()
    suspend fun putString(key: String, value: String)
    suspend fun storeString(key: String, value: String)
    fun isEnabled(): Boolean
    suspend fun readInt(buffer: ByteArray?): Int
    suspend fun getRange(start: Int, length: Int): String
    fun getTimestamp(): Long
    suspend fun writeFile(data: ByteArray?, outputDir: String?)
}
