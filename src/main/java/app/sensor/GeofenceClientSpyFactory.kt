package app.sensor

/**
 * Creates a [GeofenceRequestRecorder] for the given monitor and sink.
 */
internal interface GeofenceClientSpyFactory {
    fun create(
        geofenceMonitor: GeofenceMonitor,
        payloadSink: PayloadSink,
    ): GeofenceRequestRecorder
}
