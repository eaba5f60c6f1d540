package app.sensor

import java.io.File
import java.io.InputStream

// Written from its caller (ModelDownloader): saves the downloaded model as the request's file name
// in the given directory, which the save worker then takes as the download's temporary directory.
fun saveFile(
    body: InputStream,
    path: String,
    request: ModelDownloadRequest,
    loggingMap: Map<String, String>,
): ModelDownloadResult {
    val file = File(path, request.fileName)
    file.parentFile?.mkdirs()
    body.use { input -> file.outputStream().use { input.copyTo(it) } }
    CompositeLogger.logInfo("ModelDownloader", "Saved model file", loggingMap, null)
    return TempDirectorySuccess(path)
}
