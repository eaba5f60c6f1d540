/*
 * Contract for building a recorder flow source from a window source and a payload sink.
 */
package app.sensor

interface CollectorFactory {
    fun createCollector(
        context: WindowSource,
        sink: PayloadSink
    ): RecorderFlowSource
}
