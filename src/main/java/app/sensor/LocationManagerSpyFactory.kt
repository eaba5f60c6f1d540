package app.sensor

/**
 * The sensor facade's location spy factory, written from its caller (`SpyingSensorFacade`) and its
 * implementer (`DelegatingRecorderSourceFactory`, the wiring handler): wraps the location source so that what it
 * delivers is recorded to the sink.
 */
interface LocationManagerSpyFactory {
    fun create(source: ModeStreamSource, sink: PayloadSink): ModeStreamSource
}
