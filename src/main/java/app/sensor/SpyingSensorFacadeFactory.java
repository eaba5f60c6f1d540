/*
 * Dagger factory that, on each get(), asks all nine stored providers for a value once, in
 * constructor order. It casts each value to its expected type and passes them in that same order
 * to a new SpyingSensorFacade. Nothing is cached, so every call yields a distinct facade.
 */
package app.sensor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SpyingSensorFacadeFactory implements Factory {
    public final Provider modeStreamSource;
    public final Provider sensorFlowFactory;
    public final Provider activityDataSource;
    public final Provider sensorSource;
    public final Provider geofenceMonitor;
    public final Provider stepCounter;
    public final Provider windowSource;
    public final Provider sensorWindowSource;
    public final Provider sensorStateSource;

    /**
     * Arguments are positional and match the SpyingSensorFacade parameter order. Swapping two of
     * them still compiles, because every parameter is a plain Provider, and the mismatch only
     * appears as a ClassCastException in get() when a supplied value lacks the cast type.
     */
    public SpyingSensorFacadeFactory(Provider modeStreamSource, Provider sensorFlowFactory,
                           Provider activityDataSource, Provider sensorSource,
                           Provider geofenceMonitor, Provider stepCounter,
                           Provider windowSource, Provider sensorWindowSource,
                           Provider sensorStateSource) {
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
        // Providers are called in field order. If one of them throws, the later ones are not
        // called and no facade is built.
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
