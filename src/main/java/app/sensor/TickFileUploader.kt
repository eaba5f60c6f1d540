/*
 * Serializes every listing and hand-off of tick files through one Mutex, so drainFiles,
 * reduceFiles and processFiles never overlap on one instance. drainFiles runs the filter-engine
 * files through the collect-only filter and has the aggregator write results into the uploads
 * directory. The other two lend a sorted snapshot to a caller's processor while still holding the
 * lock.
 */
package app.sensor

import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Guards all access to the tick files in [filterEngineDirectory] and [uploadsDirectory] with a
 * single mutex.
 */
public class TickFileUploader(private val uploadsDirectory: TickFileStorage,
        private val filterEngineDirectory: TickFileStorage,
        private val tickFileAggregator: TickFileAggregator,
        private val tickFileCollectOnlyFilter: FileBatchProcessor) :
        FileProcessor {

    private val mutex = Mutex()

    override suspend fun drainFiles() {
        mutex.withLock {
            val files = listTickFiles()
            val filteredFiles = this.tickFileCollectOnlyFilter.processFiles(files)
            this.tickFileAggregator.processFiles(filteredFiles, uploadsDirectory)
        }
    }

    override suspend fun <R> reduceFiles(processor: suspend (files: List<File>) -> R): R =
        mutex.withLock {
            val files = (filterEngineDirectory.listFiles() + uploadsDirectory.listFiles()).sortedWith(
                compareBy { readLongFromFile(it) }
            )
            // The processor runs inside the lock; Mutex is not reentrant, so a processor that
            // calls back into this object suspends forever.
            processor.invoke(files)
        }

    override suspend fun <R> processFiles(processor: suspend (files: List<File>) -> R): R =
        mutex.withLock {
            val files = uploadsDirectory.listFiles().sortedWith(
                compareBy { readLongFromFile(it) }
            )
            processor.invoke(files)
        }

    /**
     * Lists the files in [filterEngineDirectory], ordered by the number read from each file.
     */
    private suspend fun listTickFiles(): List<File> {
        return filterEngineDirectory.listFiles().sortedWith(compareBy { readLongFromFile(it) }).toList()
    }

    /**
     * Sort key is the name without extension as a number: 42.tick gives 42, while a non-numeric
     * name gives null, which compareBy orders before every number.
     */
    private fun readLongFromFile(file: File): Long? = file.nameWithoutExtension.toLongOrNull()
}
