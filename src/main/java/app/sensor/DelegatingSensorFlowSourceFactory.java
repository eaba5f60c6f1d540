/*
 * Each createFlow call returns a new DelegatingSensorFlowSource over the given activity source and
 * payload sink, each with its own new SensorConverter.
 */
package app.sensor;

public final class DelegatingSensorFlowSourceFactory implements FlowFactory {
    public DelegatingSensorFlowSourceFactory(DefaultOptions miscUtils) {
    }

    @Override
    public final DelegatingSensorFlowSource createFlow(
        ActivityDataSource activityDataSourceProvider, PayloadSink payloadSinkProvider) {
        return new DelegatingSensorFlowSource(
            activityDataSourceProvider,
            payloadSinkProvider,
            new SensorConverter()
        );
    }
}
