/*
 * Dagger factory that builds one of two step requesters from the same seven dependencies, chosen
 * by the requesterType fixed at construction. Each get() resolves all seven providers in the same
 * order and passes them in the same positions to either StepCountRequesterImpl or
 * StepDetectRequesterImpl, returning a new object per call.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.sensor;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

import platform.BuildVersion;
import com.talvario.mobilesdk.zentetra.internal.event.EventListener;
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionWatcher;
import app.diagnostics.ConfigurationSnapshot;
import permissions.PermissionChecker;
import time.TimeProvider;

public final class StepRequesterProvider implements Factory {
    // 0 builds the step count requester, otherwise the step detect requester
    public final int requesterType;
    /**
     * Despite their names, contextProvider yields a TimeProvider, sensorConfigProvider a
     * BuildVersion, dataProvider a PermissionChecker and permissionCheckerProvider a
     * PermissionWatcher.
     */
    public final Provider contextProvider;
    public final Provider eventDispatcherProvider;
    public final Provider sensorProvider;
    /**
     * Typed as InstanceFactory, unlike the other providers; its value is read as the
     * ConfigurationSnapshot.
     */
    public final InstanceFactory configProvider;
    public final Provider sensorConfigProvider;
    public final Provider dataProvider;
    public final Provider permissionCheckerProvider;

    public StepRequesterProvider(
            Provider context,
            Provider eventDispatcher,
            Provider sensor,
            InstanceFactory config,
            Provider sensorConfig,
            Provider data,
            Provider permissionChecker,
            int requesterType
    ) {
        // requesterType is taken last but stored first. It is final, so each instance always
        // builds the same kind of requester.
        this.requesterType = requesterType;
        this.contextProvider = context;
        this.eventDispatcherProvider = eventDispatcher;
        this.sensorProvider = sensor;
        this.configProvider = config;
        this.sensorConfigProvider = sensorConfig;
        this.dataProvider = data;
        this.permissionCheckerProvider = permissionChecker;
    }

    @Override
    public final Object get() {
        // Only the exact value 0 selects the step count requester; any other value, such as 1 or
        // -1, falls to default and builds the step detect requester.
        switch (this.requesterType) {
            case 0:
                TimeProvider context = (TimeProvider) this.contextProvider.get();
                EventListener eventDispatcher = (EventListener) this.eventDispatcherProvider.get();
                SensorManagerWrapper sensor = (SensorManagerWrapper) this.sensorProvider.get();
                ConfigurationSnapshot config = (ConfigurationSnapshot) this.configProvider.get();
                BuildVersion sensorConfig = (BuildVersion) this.sensorConfigProvider.get();
                PermissionChecker data = (PermissionChecker) this.dataProvider.get();
                PermissionWatcher permissionChecker = (PermissionWatcher) this.permissionCheckerProvider.get();

                return new StepCountRequesterImpl(context, eventDispatcher, sensor, config, sensorConfig, data, permissionChecker);

            // Repeats the seven lookups of case 0 unchanged. A provider value of the wrong type
            // fails with a ClassCastException before the requester is constructed.
            default:
                TimeProvider context2 = (TimeProvider) this.contextProvider.get();
                EventListener eventDispatcher2 = (EventListener) this.eventDispatcherProvider.get();
                SensorManagerWrapper sensor2 = (SensorManagerWrapper) this.sensorProvider.get();
                ConfigurationSnapshot config2 = (ConfigurationSnapshot) this.configProvider.get();
                BuildVersion sensorConfig2 = (BuildVersion) this.sensorConfigProvider.get();
                PermissionChecker data2 = (PermissionChecker) this.dataProvider.get();
                PermissionWatcher permissionChecker2 = (PermissionWatcher) this.permissionCheckerProvider.get();

                return new StepDetectRequesterImpl(context2, eventDispatcher2, sensor2, config2, sensorConfig2, data2, permissionChecker2);
        }
    }
}
