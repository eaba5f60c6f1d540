package app.sensor

/**
 * Logs unknown activity types. Each type is reported through [CompositeLogger.logInfo]
 * only the first time it is seen; repeated types are logged through [logDebug].
 */
class ActivityTypeReporter : ExitReasonListener {

    /**
     * mutableSetOf is not thread-safe, so concurrent onExitReason calls can race here.
     */
    private val reportedTypes = mutableSetOf<Int>()

    override fun onExitReason(reason: Int) {
        val data = mapOf("type" to reason.toString())
        // add returns true only for a type not seen before, so the first sighting logs at info and
        // repeats log at debug.
        if (reportedTypes.add(reason))
            CompositeLogger.logInfo(
                tag = ActivityTypeReporter::class.java.simpleName,
                message = "getDetectedActivityType: unknown activity type",
                extra = data
            )
        else
            logDebug(
                ActivityTypeReporter::class.java,
                CompositeLogger,
                "getDetectedActivityType: unknown activity type",
                data
            )
    }
}
