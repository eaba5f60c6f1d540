package com.talvario.mobilesdk.fgs.internal;

import buildinfo.BuildVersionFactory;
import clients.ClientProvider;
import config2.EffectiveConfigSource;
import config2.FgsConfigProvider;
import app.di2.Container;
import app.di2.DatabaseProvider;
import app.di2.DoubleCheck;
import app.diagnostics.ComponentFactory;
import fgs.CmtFgsManager;
import foreground.FgsConfiguration;
import geofencing.GeofencePlanterFactory;
import notifications.NotificationFacade;
import platform.BuildVersion;
import app.providers.SystemServiceProvider;
import app.sensor.ModuleProvider;
import app.sensor.ServiceFactory5;
import app.sensor.ServiceFactory9;
import app.sensor.ServiceProviderFactory3;
import sensor.ServiceSupplier;
import serviceinfo.ServiceInfo;
import services.ServiceProvider;
import transitions.UatRequesterFactory;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.talvario.mobilesdk.core.internal.ComponentProvider;
import com.talvario.mobilesdk.zentetra.internal.wakeup.InstantTriggersProvider;
import com.talvario.mobilesdk.fgs.internal.controller.FgsController;
import com.talvario.mobilesdk.fgs.internal.instanttriggers.InstantTriggersImpl;
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence.InstantGeofence;
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence.InstantGeofencePlanter;
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat.InstantUatManager;
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat.InstantUatRequester;
import com.talvario.mobilesdk.fgs.internal.notification.InternalNotificationManager;
import com.talvario.mobilesdk.fgs.internal.notification.NotificationBuilderProvider;
import com.talvario.mobilesdk.fgs.internal.notification.NotificationControllerProvider;

/**
 * Wires the foreground-service object graph in its constructor. Every consumer receives providers,
 * not finished objects.
 */
public final class FgsComponent implements FgsMarker {
    public final Container contextHolder;
    public final DatabaseProvider<PackageManager> packageManagerProvider;
    public final DatabaseProvider<BuildVersion> timeSourceProvider;
    public final DatabaseProvider<com.google.android.gms.location.e_2> locationClientProvider;
    public final SystemServiceProvider settingsProvider;
    public final DatabaseProvider<InstantGeofencePlanter> instantGeofenceProvider;
    public final DatabaseProvider<InstantGeofence> instantGeofenceAdapterProvider;
    public final DatabaseProvider<com.google.android.gms.location.b> geofencingClientProvider;
    public final DatabaseProvider<InstantUatRequester> instantUatProvider;
    public final DatabaseProvider<InstantUatManager> instantUatAdapterProvider;
    public final DatabaseProvider<InstantTriggersImpl> instantTriggersProvider;
    public final Container contextHolder2;
    public final FgsConfigProvider activityRecognitionHolder;
    public final DatabaseProvider<EffectiveConfigSource> fgsEventProvider;
    public final DatabaseProvider<InternalFgsManagerImpl> internalFgsManagerProvider;
    public final DatabaseProvider<FgsController> fgsControllerProvider;
    public final DatabaseProvider<CmtFgsManager> fgsStateProvider;
    public final NotificationBuilderProvider notificationBuilderFactory;
    public final ServiceProvider notificationIconProvider;
    public final ComponentProvider fgsCoreServices;
    public final DatabaseProvider<NotificationManager> notificationManagerProvider;
    public final DatabaseProvider<InternalNotificationManager> notificationControllerProvider;
    public final DatabaseProvider<NotificationFacade> notificationProvider;

    /**
     * The statement order matters. Each line reads fields set above it, and a field read before
     * its assignment is still null, and that null would be captured by the new provider.
     */
    public FgsComponent(Context context, FgsConfiguration.NotificationConfig notificationConfig) {
        // This container holds the Context. contextHolder2 holds the NotificationConfig. Consumers
        // cast the container's value, so passing the wrong one compiles but fails on get().
        this.contextHolder = Container.of(context);
        this.packageManagerProvider = DoubleCheck.of(new ServiceProvider(this.contextHolder, 10));
        this.timeSourceProvider = DoubleCheck.of(BuildVersionFactory.SingletonHolder.INSTANCE);
        this.locationClientProvider = DoubleCheck.of(new ClientProvider(this.contextHolder, 8));
        // settingsProvider is passed unwrapped, unlike most of its neighbours, to the geofence,
        // UAT and core-services providers.
        this.settingsProvider = new SystemServiceProvider(this.contextHolder, 1);
        this.instantGeofenceProvider = DoubleCheck.of(new GeofencePlanterFactory(this.contextHolder, this.timeSourceProvider, this.locationClientProvider, this.settingsProvider, 6));
        this.instantGeofenceAdapterProvider = DoubleCheck.of(new ServiceFactory9(this.instantGeofenceProvider, 23));
        this.geofencingClientProvider = DoubleCheck.of(new ServiceProvider(this.contextHolder, 9));
        this.instantUatProvider = DoubleCheck.of(new UatRequesterFactory(this.contextHolder, this.timeSourceProvider, this.geofencingClientProvider, this.settingsProvider, 6));
        this.instantUatAdapterProvider = DoubleCheck.of(new ModuleProvider(this.instantUatProvider, 7));
        // Id 1 takes the default branch and builds InstantTriggersImpl. The UAT adapter is passed
        // as the second provider and cast to InstantUatManager. The geofence adapter is the first
        // provider and is cast to InstantGeofence. Swapping the two breaks both casts.
        this.instantTriggersProvider = DoubleCheck.of(new InstantTriggersProvider(1, this.instantUatAdapterProvider, this.instantGeofenceAdapterProvider));
        this.contextHolder2 = Container.of(notificationConfig);
        // This holder feeds both fgsEventProvider and fgsControllerProvider, so both see the same
        // config container.
        this.activityRecognitionHolder = new FgsConfigProvider(this.contextHolder2);
        this.fgsEventProvider = DoubleCheck.of(new ServiceFactory5(7, this.activityRecognitionHolder));
        this.internalFgsManagerProvider = DoubleCheck.of(new ComponentFactory(this.contextHolder, this.instantTriggersProvider, this.fgsEventProvider, 7));
        this.fgsControllerProvider = DoubleCheck.of(new ServiceSupplier(this.activityRecognitionHolder, this.internalFgsManagerProvider, 9));
        this.fgsStateProvider = DoubleCheck.of(new ServiceProviderFactory3(this.fgsControllerProvider, 10));
        // This must receive contextHolder2, because NotificationBuilderProvider casts the value to
        // NotificationConfig.
        this.notificationBuilderFactory = new NotificationBuilderProvider(this.contextHolder2);
        this.notificationIconProvider = new ServiceProvider(this.contextHolder, 11);
        // The ServiceInfo is built inline and kept in no field, so only fgsCoreServices can reach
        // it.
        this.fgsCoreServices = new ComponentProvider(this.settingsProvider, this.timeSourceProvider, new ServiceInfo(this.packageManagerProvider, this.contextHolder, 0), 3);
        this.notificationManagerProvider = DoubleCheck.of(new SystemServiceProvider(this.contextHolder, 6));
        // The Context container goes first and the config container last, matching
        // NotificationControllerProvider's casts.
        this.notificationControllerProvider = DoubleCheck.of(new NotificationControllerProvider(this.contextHolder, this.notificationBuilderFactory, this.notificationIconProvider, this.timeSourceProvider, this.fgsCoreServices, this.notificationManagerProvider, this.contextHolder2));
        this.notificationProvider = DoubleCheck.of(new ServiceProviderFactory3(this.notificationControllerProvider, 11));
    }
}
