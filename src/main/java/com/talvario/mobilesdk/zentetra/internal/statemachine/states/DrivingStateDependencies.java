/*
 * Holds the thirteen providers DrivingStateFactoryImpl reads each time it builds a DrivingState.
 * These are a ConfigurationSnapshot container; car-connection, speed and coarse-speed monitors; a
 * time provider; the event source; factories for stationary and drive-end-activity monitors; and
 * the activity, step-count, step-detect, GPS and wakelock requesters. It keeps no state beyond
 * these final references and calls none of them itself.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepCountRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepDetectRequester;
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2;
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.endactivity.DriveEndActivityMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.stationary.StationaryMonitor;
import com.talvario.mobilesdk.zentetra.internal.wakelock.WakelockRequester;

public final class DrivingStateDependencies {
    /**
     * Read as a ConfigurationSnapshot by an explicit cast in DrivingStateFactoryImpl.
     */
    public final InstanceFactory container;
    public final Provider<AggregateCarConnectionMonitor> aggregateCarConnectionMonitorProvider;
    public final Provider<SpeedMonitor> speedMonitorProvider;
    public final Provider<CoarseSpeedMonitor> coarseSpeedMonitorProvider;
    /**
     * Left raw; its users cast the result to TimeProvider.
     */
    public final Provider timeProviderFactory;
    public final Provider<EventSource2> eventSourceProvider;
    /**
     * Supplies a factory, not a monitor; the state receives the factory itself.
     */
    public final Provider<StationaryMonitor.StationaryMonitorFactory> stationaryMonitorFactoryProvider;
    public final Provider<DriveEndActivityMonitor.Factory> driveEndActivityMonitorFactoryProvider;
    public final Provider<UaRequester> uaRequesterProvider;
    public final Provider<StepCountRequester> stepCountRequesterProvider;
    public final Provider<StepDetectRequester> stepDetectRequesterProvider;
    public final Provider<GpsRequester> gpsRequesterProvider;
    public final Provider<WakelockRequester> wakelockRequesterProvider;

    /**
     * Arguments go in this order: container, time provider, then the rest in field order, which
     * differs from the field layout. All but the first are raw Provider, so a swapped pair
     * compiles through unchecked conversion. The mistake shows up only as a ClassCastException
     * when DrivingStateFactoryImpl fetches the mismatched value.
     */
    public DrivingStateDependencies(InstanceFactory container, Provider timeProviderFactory, Provider aggregateCarConnectionMonitorProvider, Provider speedMonitorProvider, Provider coarseSpeedMonitorProvider, Provider eventSourceProvider, Provider stationaryMonitorFactoryProvider, Provider driveEndActivityMonitorFactoryProvider, Provider uaRequesterProvider, Provider stepCountRequesterProvider, Provider stepDetectRequesterProvider, Provider gpsRequesterProvider, Provider wakelockRequesterProvider) {
        this.container = container;
        this.aggregateCarConnectionMonitorProvider = aggregateCarConnectionMonitorProvider;
        this.speedMonitorProvider = speedMonitorProvider;
        this.coarseSpeedMonitorProvider = coarseSpeedMonitorProvider;
        this.timeProviderFactory = timeProviderFactory;
        this.eventSourceProvider = eventSourceProvider;
        this.stationaryMonitorFactoryProvider = stationaryMonitorFactoryProvider;
        this.driveEndActivityMonitorFactoryProvider = driveEndActivityMonitorFactoryProvider;
        this.uaRequesterProvider = uaRequesterProvider;
        this.stepCountRequesterProvider = stepCountRequesterProvider;
        this.stepDetectRequesterProvider = stepDetectRequesterProvider;
        this.gpsRequesterProvider = gpsRequesterProvider;
        this.wakelockRequesterProvider = wakelockRequesterProvider;
    }
}
