/*
 * Builds a delegating sensor flow source from activity data and a payload sink.
 */
package app.sensor

interface FlowFactory {
    fun createFlow(
        activityRecognitionSource: ActivityDataSource,
        flowSource: PayloadSink
    ): DelegatingSensorFlowSource
}
