/*
 * Declares file lookup by tick id, listing of stored files, and the storage directory.
 */
package app.sensor

import java.io.File

interface TickFileStorage {
    suspend fun getFileFor(tickId: String): File
    suspend fun listFiles(): List<File>
    val storageDir: File
}
