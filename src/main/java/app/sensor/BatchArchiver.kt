/*
 * Bundles tick files into bzip2 archives, using a size limit taken from the current report state.
 * A single iterator is shared across batches and feeds consecutive files into each archive, and
 * each archive is named after its batch's first file.
 */
package app.sensor

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream
import java.io.File

class BatchArchiver(
    val uploadConfigProvider: ReportQueue,
) : TickFileAggregator {
    override suspend fun processFiles(
        files: List<File>,
        storage: TickFileStorage,
    ) {
        // Reads the upload size from the current report state.
        val maxBatchSize = uploadConfigProvider.reports().value.uploadFileSize

        compressBatches(files, storage, maxBatchSize)
    }

    // Packs the files into bzip2 archives of about maxSize bytes each, deleting every packed source file.
    suspend fun compressBatches(
        files: List<File>,
        storage: TickFileStorage,
        maxSize: Int,
    ) {
        // One iterator spans all batches, so each archive resumes where the previous one stopped.
        val currentBatch = files.asSequence().iterator()
        val uploadedFiles = mutableListOf<String>()

        // Files already packed into an earlier archive are skipped by name, so only a batch's
        // first file opens a new archive.
        files.forEach { file ->
            if (uploadedFiles.contains(file.name)) return@forEach

            val compressedFile = storage.getFileFor("${file.name}.bz2")
            val fileNames = mutableListOf<String>()
            val packedFiles = mutableListOf<File>()

            BZip2CompressorOutputStream(compressedFile.outputStream().buffered(), 3).use { output ->
                var bytesWritten = 0L

                // The limit is checked before each file is added, so a batch can exceed maxSize by
                // one file: with three 400-byte files and maxSize 500, a and b both go in (800
                // bytes), and c starts c.bz2.
                while (bytesWritten <= maxSize && currentBatch.hasNext()) {
                    if (bytesWritten != 0L) output.write(NEWLINE_BYTES)

                    val nextFile = currentBatch.next()

                    nextFile.forEachBlock { buffer, bytesRead -> output.write(buffer, 0, bytesRead) }

                    // The running total counts source file lengths only, not separators or
                    // compressed output.
                    bytesWritten += nextFile.length()
                    fileNames.add(nextFile.name)
                    // The source is deleted only after the archive stream has been closed.
                    packedFiles.add(nextFile)
                }
            }

            packedFiles.forEach { it.delete() }
            uploadedFiles.addAll(fileNames)
        }
    }

    companion object {
        val NEWLINE_BYTES = "\n".encodeToByteArray()
    }
}
