/*
 * Holds the thirteen providers GpsBurstStateFactoryImpl reads to build a GpsBurstState. These are
 * a ConfigurationSnapshot container; speed, coarse-speed, car-connection, drive-start-activity and
 * on-foot monitors; a time provider; the event source; and the activity, step-count, step-detect,
 * GPS and wakelock requesters. It has no logic of its own, and every field is final and set once.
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
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.startactivity.DriveStartActivityMonitor;
import com.talvario.mobilesdk.zentetra.internal.wakelock.WakelockRequester;

public final class GpsBurstStateDependencies {
    /**
     * Untyped; read as a ConfigurationSnapshot through an explicit cast.
     */
    public final InstanceFactory container;
    public final Provider<SpeedMonitor> speedMonitorProvider;
    public final Provider<CoarseSpeedMonitor> coarseSpeedMonitorProvider;
    public final Provider<AggregateCarConnectionMonitor> aggregateCarConnectionMonitorProvider;
    /**
     * Monitors are handed over directly here, unlike the monitor factories in the driving-state
     * dependencies.
     */
    public final Provider<DriveStartActivityMonitor> driveStartActivityMonitorProvider;
    public final Provider<OnFootMonitor> onFootMonitorProvider;
    /**
     * Raw, so its users cast the value to TimeProvider.
     */
    public final Provider timeProviderFactory;
    public final Provider<EventSource2> eventSourceProvider;
    public final Provider<UaRequester> uaRequesterProvider;
    public final Provider<StepCountRequester> stepCountRequesterProvider;
    public final Provider<StepDetectRequester> stepDetectRequesterProvider;
    public final Provider<GpsRequester> gpsRequesterProvider;
    public final Provider<WakelockRequester> wakelockRequesterProvider;

    /**
     * The time provider is the second argument, though its field sits after the on-foot monitor;
     * every other argument follows field order. The raw parameters reach the typed fields by
     * unchecked conversion, so two swapped providers compile. They only fail with
     * ClassCastException when GpsBurstStateFactoryImpl reads them.
     */
    public GpsBurstStateDependencies(InstanceFactory container, Provider timeProviderFactory, Provider speedMonitorProvider, Provider coarseSpeedMonitorProvider, Provider aggregateCarConnectionMonitorProvider, Provider driveStartActivityMonitorProvider, Provider onFootMonitorProvider, Provider eventSourceProvider, Provider uaRequesterProvider, Provider stepCountRequesterProvider, Provider stepDetectRequesterProvider, Provider gpsRequesterProvider, Provider wakelockRequesterProvider) {
        this.container = container;
        this.speedMonitorProvider = speedMonitorProvider;
        this.coarseSpeedMonitorProvider = coarseSpeedMonitorProvider;
        this.aggregateCarConnectionMonitorProvider = aggregateCarConnectionMonitorProvider;
        this.driveStartActivityMonitorProvider = driveStartActivityMonitorProvider;
        this.onFootMonitorProvider = onFootMonitorProvider;
        this.timeProviderFactory = timeProviderFactory;
        this.eventSourceProvider = eventSourceProvider;
        this.uaRequesterProvider = uaRequesterProvider;
        this.stepCountRequesterProvider = stepCountRequesterProvider;
        this.stepDetectRequesterProvider = stepDetectRequesterProvider;
        this.gpsRequesterProvider = gpsRequesterProvider;
        this.wakelockRequesterProvider = wakelockRequesterProvider;
    }
}
