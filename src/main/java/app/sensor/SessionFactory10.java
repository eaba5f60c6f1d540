package app.sensor;

public final class SessionFactory10 implements FlowFactory {
    /**
     * miscUtils is accepted but not kept.
     */
    public SessionFactory10(DefaultOptions miscUtils) {
    }

    @Override
    public final DelegatingSensorFlowSource createFlow(
        ActivityDataSource activityDataSourceProvider, PayloadSink payloadSinkProvider) {
        // Each flow gets its own new SensorConverter.
        return new DelegatingSensorFlowSource(
            activityDataSourceProvider,
            payloadSinkProvider,
            new SensorConverter()
        );
    }
}
