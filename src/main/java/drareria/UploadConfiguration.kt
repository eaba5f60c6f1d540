package drareria

/**
 * The engine's upload settings: the size in bytes up to which tick files are packed into one
 * upload. The engine's files name it InitState and DrareRiaUploadConfiguration too.
 */
data class UploadConfiguration(val uploadFileSize: Int)

typealias InitState = UploadConfiguration

typealias DrareRiaUploadConfiguration = UploadConfiguration

/** The report queue (ReportQueue, UploadConfigHolder) holds it under this name. */
typealias Report = UploadConfiguration
