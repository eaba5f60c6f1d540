package app.sensor

/**
 * The model download's "retry later" result (`DefaultFilter.java`'s object, whose base `BaseFilter`
 * is [ModelDownloadResult]): in Kotlin form, since Java cannot extend the sealed result and the
 * worker's `when` takes it as an object. `DefaultFilter.java` stays out of the build.
 */
object DefaultFilter : ModelDownloadResult()
