/*
 * Keeps only the files last modified before the start time of the collect period DAO's next batch,
 * or returns every file unchanged when there is no next batch.
 */
package app.sensor

import dagger.internal.Provider
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import java.io.File
import java.util.concurrent.TimeUnit

class FileRetentionFilter(
    databaseProvider: Provider<*>
) : FileBatchProcessor {

    private val database: DrareRiaDatabase by lazy { databaseProvider.get() as DrareRiaDatabase }

    override suspend fun processFiles(files: List<File>): List<File> {
        val db = database
        val nextBatch = db.collectPeriodDao().nextBatch()
        if (nextBatch == null) {
            return files
        }
        // Start time in seconds; files last modified before it are selected
        val toRemoveIfBefore = nextBatch.startTime
        // lastModified milliseconds are truncated to whole seconds, e.g. 4999 ms becomes 4 s and
        // is kept for a start time of 5.
        return files.filter { file ->
            TimeUnit.MILLISECONDS.toSeconds(file.lastModified()) < toRemoveIfBefore
        }
    }

}
