/*
 * Declares suspending calls that update a stored timestamp for a key and delete it.
 */
package app.sensor

interface StorageWriter {
    suspend fun updateTimestamp(param: String, timestamp: Long)
    suspend fun delete(param: String)
}
