/*
 * Suspending contract that maps a list of files to a list of files.
 */
package app.sensor

import java.io.File

interface FileBatchProcessor {
    suspend fun processFiles(files: List<File>): List<File>
}
