package app.sensor

/**
 * The base of the model download's "retry later" result `DefaultFilter` (Java), written from it:
 * an open step under the sealed [ModelDownloadResult], since Java cannot extend a sealed class.
 */
abstract class BaseFilter : ModelDownloadResult()
