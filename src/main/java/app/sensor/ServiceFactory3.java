package app.sensor;

/**
 * Each get() builds a new SpyingSensorFacade from nine providers. Every provider's get() is called
 * exactly once per build.
 */
public final class ServiceFactory3 implements D9.c_2 {
    public final D9.g_2 modeStreamSource;
    public final D9.g_2 sensorFlowFactory;
    public final D9.g_2 activityDataSource;
    public final D9.g_2 sensorSource;
    public final D9.g_2 geofenceMonitor;
    public final D9.g_2 stepCounter;
    public final D9.g_2 windowSource;
    public final D9.g_2 sensorWindowSource;
    public final D9.g_2 sensorStateSource;

    public ServiceFactory3(D9.g_2 modeStreamSource, D9.g_2 sensorFlowFactory,
                           D9.g_2 activityDataSource, D9.g_2 sensorSource,
                           D9.g_2 geofenceMonitor, D9.g_2 stepCounter,
                           D9.g_2 windowSource, D9.g_2 sensorWindowSource,
                           D9.g_2 sensorStateSource) {
        this.modeStreamSource = modeStreamSource;
        this.sensorFlowFactory = sensorFlowFactory;
        this.activityDataSource = activityDataSource;
        this.sensorSource = sensorSource;
        this.geofenceMonitor = geofenceMonitor;
        this.stepCounter = stepCounter;
        this.windowSource = windowSource;
        this.sensorWindowSource = sensorWindowSource;
        this.sensorStateSource = sensorStateSource;
    }
    @Override
    public final Object get() {
        // The facade's parameter order is what matters here. Follow the casts, not the local
        // names: geofenceMonitor holds the SensorFlowFactory and modeStreamSource2 holds the
        // GeofenceMonitor.
        ModeStreamSource modeStreamSource = (ModeStreamSource) this.modeStreamSource.get();
        SensorFlowFactory geofenceMonitor = (SensorFlowFactory) this.sensorFlowFactory.get();
        ActivityDataSource sequenceNumber = (ActivityDataSource) this.activityDataSource.get();
        SensorSource movementTracker = (SensorSource) this.sensorSource.get();
        GeofenceMonitor modeStreamSource2 = (GeofenceMonitor) this.geofenceMonitor.get();
        StepCounter tupleReader = (StepCounter) this.stepCounter.get();
        WindowSource sensorFlowFactory2 = (WindowSource) this.windowSource.get();
        SensorWindowSource heartbeatTrigger = (SensorWindowSource) this.sensorWindowSource.get();
        SensorStateSource activityDataSource2 = (SensorStateSource) this.sensorStateSource.get();

        var modeStreamSource3 = new SpyingSensorFacade(modeStreamSource, geofenceMonitor, sequenceNumber,
                movementTracker, modeStreamSource2, tupleReader, sensorFlowFactory2, heartbeatTrigger,
                activityDataSource2);
        return modeStreamSource3;
    }
}
