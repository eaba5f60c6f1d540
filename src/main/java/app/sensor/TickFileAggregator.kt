/*
 * Declares a suspending step that processes a batch of files against tick file storage.
 */
package app.sensor

import java.io.File

interface TickFileAggregator {
    suspend fun processFiles(files: List<File>, storage: TickFileStorage)
}
