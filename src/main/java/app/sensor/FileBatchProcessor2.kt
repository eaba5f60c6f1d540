package app.sensor

import java.io.File

interface FileBatchProcessor2 {
    /**
     * Suspends while the whole batch is handled against the given storage.
     */
    suspend fun processFiles(files: List<File>, storage: TickFileStorage)
}
