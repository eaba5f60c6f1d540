/*
 * Declares suspend operations that pass file lists to caller-supplied blocks.
 */
package app.sensor

import java.io.File

interface FileProcessor {
    suspend fun <R> processFiles(block: suspend (List<File>) -> R): R
    suspend fun <R> reduceFiles(block: suspend (List<File>) -> R): R
    suspend fun drainFiles()
}
