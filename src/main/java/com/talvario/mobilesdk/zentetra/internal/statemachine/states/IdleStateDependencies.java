/*
 * Holds the fifteen providers IdleStateFactoryImpl reads to build an IdleState. These are a
 * ConfigurationSnapshot container; speed, coarse-speed, car-connection, on-foot, step-count,
 * step-detect and activity monitors; the event source; the activity, step-count, step-detect and
 * GPS requesters; a time provider; and an experiment listener. Unlike the driving and GPS-burst
 * holders, it carries no wakelock requester. It only stores references, and every field is final.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepCountRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepDetectRequester;
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2;
import com.talvario.mobilesdk.zentetra.internal.monitors.activity.ActivityMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.stepcount.StepCountMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect.StepDetectMonitor;
import listener.ExperimentListener;

public final class IdleStateDependencies {
    /**
     * Untyped; the factory casts its value to ConfigurationSnapshot.
     */
    public final InstanceFactory container;
    public final Provider<SpeedMonitor> speedMonitorProvider;
    public final Provider<CoarseSpeedMonitor> coarseSpeedMonitorProvider;
    public final Provider<AggregateCarConnectionMonitor> aggregateCarConnectionMonitorProvider;
    public final Provider<OnFootMonitor> onFootMonitorProvider;
    /**
     * Step-count and step-detect each appear twice, as a monitor here and as a requester below;
     * they are separate providers.
     */
    public final Provider<StepCountMonitor> stepCountMonitorProvider;
    public final Provider<StepDetectMonitor> stepDetectMonitorProvider;
    public final Provider<ActivityMonitor> activityMonitorProvider;
    public final Provider<EventSource2> eventSourceProvider;
    public final Provider<UaRequester> uaRequesterProvider;
    public final Provider<StepCountRequester> stepCountRequesterProvider;
    public final Provider<StepDetectRequester> stepDetectRequesterProvider;
    public final Provider<GpsRequester> gpsRequesterProvider;
    /**
     * Raw provider whose value the factory casts to TimeProvider.
     */
    public final Provider timeProviderFactory;
    /**
     * The only listener among these dependencies, passed last to IdleState.
     */
    public final Provider<ExperimentListener> experimentListenerProvider;

    /**
     * Arguments go in this order: container, time provider, the monitors and requesters in field
     * order, then the experiment listener last; the time provider's field sits near the end
     * instead. As the parameters are raw, a swapped pair compiles through unchecked conversion. It
     * surfaces as a ClassCastException only when IdleStateFactoryImpl reads that provider.
     */
    public IdleStateDependencies(InstanceFactory container, Provider timeProviderFactory, Provider speedMonitorProvider, Provider coarseSpeedMonitorProvider, Provider aggregateCarConnectionMonitorProvider, Provider onFootMonitorProvider, Provider stepCountMonitorProvider, Provider stepDetectMonitorProvider, Provider activityMonitorProvider, Provider eventSourceProvider, Provider uaRequesterProvider, Provider stepCountRequesterProvider, Provider stepDetectRequesterProvider, Provider gpsRequesterProvider, Provider experimentListenerProvider) {
        this.container = container;
        this.speedMonitorProvider = speedMonitorProvider;
        this.coarseSpeedMonitorProvider = coarseSpeedMonitorProvider;
        this.aggregateCarConnectionMonitorProvider = aggregateCarConnectionMonitorProvider;
        this.onFootMonitorProvider = onFootMonitorProvider;
        this.stepCountMonitorProvider = stepCountMonitorProvider;
        this.stepDetectMonitorProvider = stepDetectMonitorProvider;
        this.activityMonitorProvider = activityMonitorProvider;
        this.eventSourceProvider = eventSourceProvider;
        this.uaRequesterProvider = uaRequesterProvider;
        this.stepCountRequesterProvider = stepCountRequesterProvider;
        this.stepDetectRequesterProvider = stepDetectRequesterProvider;
        this.gpsRequesterProvider = gpsRequesterProvider;
        this.timeProviderFactory = timeProviderFactory;
        this.experimentListenerProvider = experimentListenerProvider;
    }
}
