package app.sensor

/** The recording controller's seventh input (`InjectFactory` 16, `RunningFoldTracker`): the location requests. */
typealias TimedRequestProvider = LocationSource
