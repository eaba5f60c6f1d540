package app.sensor

/** The activity and location batches under the names the shared playback source (`SharedSensorFlowSource`) gives them. */
typealias ActivitySample = TimedBatch

typealias LocationSample = TimedBatch
