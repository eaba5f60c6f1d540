package app.sensor

/**
 * The result of one model download (`SensorDataProcessor.process`), which the download worker
 * turns into its work result: the temporary directory the model was saved in
 * ([TempDirectorySuccess]), a failure to retry later (`DefaultFilter`) or one that ends the work
 * (`DefaultConfiguration`). Written from its readers; the worker's `when` over it has no else,
 * so it is sealed.
 */
sealed class ModelDownloadResult

/** The same result under the name its success variant extends. */
typealias TempDirectoryResult = ModelDownloadResult
