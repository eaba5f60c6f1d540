/*
 * Streams the pending files as a list of strings, with a suspend flush call.
 */
package drareria

import kotlinx.coroutines.flow.Flow

interface PendingFilesSource {
    val pendingFiles: Flow<List<String>>
    suspend fun flush()
}
