/*
 * Bundles the context holder and fourteen providers that MonitoringStateFactory draws on to build
 * each UaBurstState. It only stores them and never calls get() itself. The constructor takes raw
 * Provider parameters, so wiring a provider into the wrong slot still compiles. Such a mistake
 * fails only when the factory casts or uses the value.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states;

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
import com.talvario.mobilesdk.zentetra.internal.monitors.stepcount.StepCountMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect.StepDetectMonitor;
import com.talvario.mobilesdk.zentetra.internal.wakelock.WakelockRequester;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class MonitoringStateDependencies {
    /**
     * The factory casts this holder's value to ConfigurationSnapshot and passes it as the state's
     * config argument.
     */
    public final InstanceFactory stateMachineContext;
    /**
     * The factory reads the seven monitor providers in this field order and passes their values to
     * UaBurstState in the same order.
     */
    public final Provider<SpeedMonitor> speedMonitorProvider;
    public final Provider<CoarseSpeedMonitor> coarseLocationMonitorProvider;
    public final Provider<AggregateCarConnectionMonitor> aggregateCarConnectionMonitorProvider;
    public final Provider<DriveStartActivityMonitor> startActivityMonitorProvider;
    public final Provider<OnFootMonitor> onFootMonitorProvider;
    public final Provider<StepCountMonitor> stepCountMonitorProvider;
    public final Provider<StepDetectMonitor> stepDetectMonitorProvider;
    /**
     * Wildcard-typed; the factory casts its value to TimeProvider, so a provider of any other type
     * fails there with a ClassCastException.
     */
    public final Provider<?> scheduler;
    /**
     * Its EventSource2 value reaches the state right after the TimeProvider from scheduler.
     */
    public final Provider<EventSource2> eventBusProvider;
    /**
     * The four data-source providers and the wakelock provider follow the monitors and are passed
     * last, in this field order.
     */
    public final Provider<UaRequester> activityDataSourceProvider;
    public final Provider<StepCountRequester> sensorDataSourceProvider;
    public final Provider<StepDetectRequester> motionSensorDataSourceProvider;
    public final Provider<GpsRequester> gpsDataSourceProvider;
    public final Provider<WakelockRequester> wakeLockManagerProvider;

    /**
     * Parameter order differs from field order: scheduler comes second, right after the context,
     * so callers must follow this parameter list, not the field list.
     */
    public MonitoringStateDependencies(
            InstanceFactory stateMachineContext,
            Provider scheduler,
            Provider speedMonitorProvider,
            Provider coarseLocationMonitorProvider,
            Provider aggregateCarConnectionMonitorProvider,
            Provider startActivityMonitorProvider,
            Provider onFootMonitorProvider,
            Provider stepCountMonitorProvider,
            Provider stepDetectMonitorProvider,
            Provider eventBusProvider,
            Provider activityDataSourceProvider,
            Provider sensorDataSourceProvider,
            Provider motionSensorDataSourceProvider,
            Provider gpsDataSourceProvider,
            Provider wakeLockManagerProvider
    ) {
        // Plain reference assignments; the constructor performs no validation or null check.
        this.stateMachineContext = stateMachineContext;
        this.speedMonitorProvider = speedMonitorProvider;
        this.coarseLocationMonitorProvider = coarseLocationMonitorProvider;
        this.aggregateCarConnectionMonitorProvider = aggregateCarConnectionMonitorProvider;
        this.startActivityMonitorProvider = startActivityMonitorProvider;
        this.onFootMonitorProvider = onFootMonitorProvider;
        this.stepCountMonitorProvider = stepCountMonitorProvider;
        this.stepDetectMonitorProvider = stepDetectMonitorProvider;
        this.scheduler = scheduler;
        this.eventBusProvider = eventBusProvider;
        this.activityDataSourceProvider = activityDataSourceProvider;
        this.sensorDataSourceProvider = sensorDataSourceProvider;
        this.motionSensorDataSourceProvider = motionSensorDataSourceProvider;
        this.gpsDataSourceProvider = gpsDataSourceProvider;
        this.wakeLockManagerProvider = wakeLockManagerProvider;
    }
}
