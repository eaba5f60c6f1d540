package app.sensor

/**
 * The operator modifier lets an instance be called directly, as action().
 */
internal interface SuspendAction3 {
    suspend operator fun invoke()
}
