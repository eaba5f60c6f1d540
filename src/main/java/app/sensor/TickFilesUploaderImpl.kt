/*
 * Uploads tick files one at a time under a mutex, deleting each file once it is uploaded or
 * rejected with a skippable HTTP code. trigger switches to the provider's tertiaryFlow context,
 * takes the lock and lets the file processor hand its file lists to uploadFiles. uploadFiles calls
 * uploadFile per file and maps failures through the error mapper to decide between skipping and
 * stopping.
 */
package app.sensor

import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import drareria.ErrorMapper
import drareria.SensorLogger

private const val TAG = "TickFilesUploaderImpl"

class TickFilesUploaderImpl(
    private val dispatcherProvider: FlowSource,
    private val tickFileManager: FileProcessor,
    private val tickFileUploader: FileUploader3,
    private val networkErrorExtractor: ErrorMapper,
) : SuspendableTrigger {
    private val mutex = Mutex()

    override suspend fun trigger() =
        withContext(dispatcherProvider.tertiaryFlow) {
            // withLock waits rather than failing, so overlapping triggers run one after another.
            mutex.withLock {
                tickFileManager.processFiles { uploadFiles(it) }
            }
        }

    suspend fun uploadFiles(files: List<File>) {
        CompositeLogger.logInfo(TAG,
            "Starting upload of tick file(s)",
            mapOf("file_names" to files.joinToString { it.name }),
        )
        val uploadedFileNames = mutableListOf<String>()
        files.forEach {
            try {
                uploadFile(it)
                it.delete()
                // Only files that got through uploadFile without throwing are recorded. Empty
                // files count too, since uploadFile returns for them without uploading.
                uploadedFileNames.add(it.nameWithoutExtension)
            } catch (e: Throwable) {
                val networkError = networkErrorExtractor.toNetworkError(e)
                // Codes 409, 400 and 413 are logged and fall through to the delete below, so the
                // file is dropped and the loop goes on. Code 0 and any other code rethrow, leaving
                // this file and the remaining ones on disk. Example: for files a, b, c with b
                // failing 409, a and c are uploaded and deleted, b is deleted, and the recorded
                // names are [a, c]. If b fails with code 0 instead, only a is deleted and the
                // exception leaves uploadFiles.
                when (networkError.httpCode) {
                    409 ->
                        CompositeLogger.logInfo(TAG,
                            "Skipping upload of file, already uploaded",
                            mapOf("fileName" to it.name),
                        )
                    400, 413 ->
                        CompositeLogger.logWarning(TAG,
                            "Skipping upload of file, http error",
                            mapOf("fileName" to it.name, "httpCode" to networkError.httpCode.toString()),
                        )
                    0 -> {
                        CompositeLogger.logInfo(
                            TAG,
                            "Upload failed",
                            mapOf("fileName" to it.name),
                            e,
                        )
                        CompositeLogger.logInfo(TAG,
                            "Stopping upload of tick file(s)",
                            mapOf("file_names" to uploadedFileNames.joinToString()),
                        )
                        throw e
                    }
                    else -> {
                        CompositeLogger.logError(TAG,
                            "Upload failed",
                            mapOf("fileName" to it.name, "httpCode" to networkError.httpCode.toString()),
                            null,
                        )
                        CompositeLogger.logInfo(TAG, "Stopping upload of tick file(s)", mapOf("file_names" to uploadedFileNames.joinToString()))
                        throw e
                    }
                }
                it.delete()
            }
        }
        CompositeLogger.logInfo(TAG,
            "Finished uploading tick file(s)",
            mapOf("file_names" to uploadedFileNames.joinToString()),
        )
    }

    private suspend fun uploadFile(file: File) {
        if (file.length() == 0L) {
            CompositeLogger.logInfo(TAG, "Skipping upload of file as it is empty", mapOf("fileName" to file.name))
            return
        }
        CompositeLogger.logDebug(TAG, "Uploading file", mapOf("fileName" to file.name, "size" to file.length().toString()))
        tickFileUploader.upload(file)
    }
}
