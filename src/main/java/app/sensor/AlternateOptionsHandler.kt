package app.sensor

/**
 * The display spy factory of the recording facade. Like [DelegatingSensorFlowSourceFactory], it takes the options
 * object and does not keep it; each collector gets its own new converter.
 */
class AlternateOptionsHandler(@Suppress("UNUSED_PARAMETER") options: DefaultOptions) : CollectorFactory {
    override fun createCollector(context: WindowSource, sink: PayloadSink): RecorderFlowSource =
        RecorderFlowSource(context, sink, DataConverter())
}
