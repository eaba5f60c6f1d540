/*
 * Wires the foreground-service object graph from a Context and a notification config. The
 * constructor only creates and links providers, and nothing is built until some provider's get()
 * is called. Providers wrapped with DoubleCheck.provider memoize, so each of those objects is
 * created at most once per FgsComponent and shared by every consumer. Two chains meet here. The
 * geofence and activity-recognition planners feed the instant triggers, which feed the internal
 * manager, then the controller, then fgsStateProvider. The context, notification config and system
 * services feed the internal notification manager, which is exposed through notificationProvider.
 */
package com.talvario.mobilesdk.fgs.internal;

import app.platform.BuildVersionFactory;
import clients.ClientProvider;
import config2.EffectiveConfigSource;
import config2.FgsConfigProvider;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import dagger.internal.DoubleCheck;
import fgs.CmtFgsManager;
import foreground.FgsConfiguration;
import geofencing.GeofencePlanterFactory;
import notifications.NotificationManager;
import platform.BuildVersion;
import sensor.ServiceSupplier;
import serviceinfo.ServiceInfo;
import services.ServiceProvider;
import transitions.UatRequesterFactory;

import android.content.Context;
import android.content.pm.PackageManager;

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

public final class FgsComponent implements FgsMarker {
    /**
     * Wraps the Context passed in; every provider below that needs a context reads it from here.
     */
    public final InstanceFactory contextHolder;
    public final Provider<PackageManager> packageManagerProvider;
    /**
     * Typed as BuildVersion and backed by the shared BuildVersionFactory instance; it goes to both
     * planners and to the notification controller.
     */
    public final Provider<BuildVersion> timeSourceProvider;
    public final Provider<com.google.android.gms.location.GeofencingClient> locationClientProvider;
    /**
     * Not wrapped in DoubleCheck, so this component adds no caching to what it supplies.
     */
    public final FgsSystemServiceProvider settingsProvider;
    public final Provider<InstantGeofencePlanter> instantGeofenceProvider;
    public final Provider<InstantGeofence> instantGeofenceAdapterProvider;
    public final Provider<com.google.android.gms.location.ActivityRecognitionClient> geofencingClientProvider;
    public final Provider<InstantUatRequester> instantUatProvider;
    public final Provider<InstantUatManager> instantUatAdapterProvider;
    public final Provider<InstantTriggersImpl> instantTriggersProvider;
    /**
     * Holds the notification config, not a Context; the config provider, the notification builder
     * provider and the notification controller all read it.
     */
    public final InstanceFactory contextHolder2;
    public final FgsConfigProvider activityRecognitionHolder;
    public final Provider<EffectiveConfigSource> fgsEventProvider;
    public final Provider<InternalFgsManagerImpl> internalFgsManagerProvider;
    public final Provider<FgsController> fgsControllerProvider;
    public final Provider<CmtFgsManager> fgsStateProvider;
    public final NotificationBuilderProvider notificationBuilderFactory;
    public final ServiceProvider notificationIconProvider;
    public final FgsComponentProvider fgsCoreServices;
    public final Provider<android.app.NotificationManager> notificationManagerProvider;
    public final Provider<InternalNotificationManager> notificationControllerProvider;
    public final Provider<NotificationManager> notificationProvider;

    public FgsComponent(Context context, FgsConfiguration.NotificationConfig notificationConfig) {
        // Fields are assigned in dependency order, and each provider below receives fields set on
        // earlier lines. Moving a line above the lines it reads would hand a null into that
        // provider, because reading this.field before its assignment yields null.
        this.contextHolder = (InstanceFactory) InstanceFactory.create(context);
        this.packageManagerProvider = DoubleCheck.provider(new ServiceProvider(this.contextHolder, 10));
        this.timeSourceProvider = DoubleCheck.provider(BuildVersionFactory.InstanceHolder.INSTANCE);
        this.locationClientProvider = DoubleCheck.provider(new ClientProvider(this.contextHolder, 8));
        this.settingsProvider = new FgsSystemServiceProvider(this.contextHolder, 1);
        this.instantGeofenceProvider = DoubleCheck.provider(new GeofencePlanterFactory(this.contextHolder, this.timeSourceProvider, this.locationClientProvider, this.settingsProvider, 6));
        this.instantGeofenceAdapterProvider = DoubleCheck.provider(new FgsServiceFactory9(this.instantGeofenceProvider, 23));
        this.geofencingClientProvider = DoubleCheck.provider(new ServiceProvider(this.contextHolder, 9));
        this.instantUatProvider = DoubleCheck.provider(new UatRequesterFactory(this.contextHolder, this.timeSourceProvider, this.geofencingClientProvider, this.settingsProvider, 6));
        this.instantUatAdapterProvider = DoubleCheck.provider(new FgsModuleProvider(this.instantUatProvider, 7));
        // InstantTriggersProvider takes its second provider before its first: the UAT adapter goes
        // in second and the geofence adapter first. This matches the casts in its default branch,
        // which id 1 reaches; swapping them would compile but throw a ClassCastException on get().
        this.instantTriggersProvider = DoubleCheck.provider(new InstantTriggersProvider(1, this.instantUatAdapterProvider, this.instantGeofenceAdapterProvider));
        this.contextHolder2 = (InstanceFactory) InstanceFactory.create(notificationConfig);
        // Built from the notification config and left unscoped; it feeds both the effective config
        // source and the controller.
        this.activityRecognitionHolder = new FgsConfigProvider(this.contextHolder2);
        this.fgsEventProvider = DoubleCheck.provider(new FgsServiceFactory5(7, this.activityRecognitionHolder));
        this.internalFgsManagerProvider = DoubleCheck.provider(new FgsComponentFactory(this.contextHolder, this.instantTriggersProvider, this.fgsEventProvider, 7));
        this.fgsControllerProvider = DoubleCheck.provider(new ServiceSupplier(this.activityRecognitionHolder, this.internalFgsManagerProvider, 9));
        this.fgsStateProvider = DoubleCheck.provider(new FgsServiceProviderFactory3(this.fgsControllerProvider, 10));
        this.notificationBuilderFactory = new NotificationBuilderProvider(this.contextHolder2);
        this.notificationIconProvider = new ServiceProvider(this.contextHolder, 11);
        // ServiceInfo is created inline from the package manager and context, so this component
        // reaches it only through fgsCoreServices.
        this.fgsCoreServices = new FgsComponentProvider(this.settingsProvider, this.timeSourceProvider, new ServiceInfo(this.packageManagerProvider, this.contextHolder, 0), 3);
        this.notificationManagerProvider = DoubleCheck.provider(new FgsSystemServiceProvider(this.contextHolder, 6));
        // Receives the unscoped builder and icon providers alongside memoized ones. Because the
        // result is wrapped in DoubleCheck, the controller's get() runs once, so its unscoped
        // inputs are asked only that once along this path.
        this.notificationControllerProvider = DoubleCheck.provider(new NotificationControllerProvider(this.contextHolder, this.notificationBuilderFactory, this.notificationIconProvider, this.timeSourceProvider, this.fgsCoreServices, this.notificationManagerProvider, this.contextHolder2));
        // notificationProvider and fgsStateProvider both go through FgsServiceProviderFactory3,
        // each over its own memoized upstream provider.
        this.notificationProvider = DoubleCheck.provider(new FgsServiceProviderFactory3(this.notificationControllerProvider, 11));
    }
}
