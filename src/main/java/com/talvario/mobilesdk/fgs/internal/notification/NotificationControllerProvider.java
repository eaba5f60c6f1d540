/*
 * Builds an InternalNotificationManagerImpl from seven inputs: the context, a configuration
 * factory, a builder factory, a BuildVersion, a foreground type resolver, the system
 * NotificationManager and the notification config. Each get() fetches all seven inputs again and
 * returns a new manager. Caching, where wanted, comes from the DoubleCheck wrapper that
 * FgsComponent puts around this provider.
 */
package com.talvario.mobilesdk.fgs.internal.notification;

import platform.BuildVersion;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import foreground.FgsConfiguration;
import services.ServiceProvider;
import com.talvario.mobilesdk.fgs.internal.FgsComponentProvider;

import android.app.NotificationManager;
import android.content.Context;

import com.talvario.mobilesdk.fgs.internal.ForegroundTypeResolver;

public final class NotificationControllerProvider implements Provider {
    public final InstanceFactory contextHolder;
    public final NotificationBuilderProvider builderProvider;
    public final ServiceProvider iconProvider;
    /**
     * Typed as BuildVersion; its value becomes the fourth constructor argument.
     */
    public final Provider<BuildVersion> fgsConfigProvider;
    public final FgsComponentProvider foregroundStateProvider;
    public final Provider notificationManagerProvider;
    public final InstanceFactory configHolder;

    public NotificationControllerProvider(
            InstanceFactory contextHolder,
            NotificationBuilderProvider builderProvider,
            ServiceProvider iconProvider,
            Provider fgsConfigProvider,
            FgsComponentProvider foregroundStateProvider,
            Provider notificationManagerProvider,
            InstanceFactory configHolder
    ) {
        this.contextHolder = contextHolder;
        this.builderProvider = builderProvider;
        this.iconProvider = iconProvider;
        this.fgsConfigProvider = fgsConfigProvider;
        this.foregroundStateProvider = foregroundStateProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.configHolder = configHolder;
    }

    @Override
    public final Object get() {
        // The casts below throw ClassCastException if a provider yields another type, for example
        // if iconProvider were wired to something other than a NotificationBuilderFactory.
        var context = (Context) this.contextHolder.get();
        // In FgsComponent this provider is unscoped, so each call here gets a fresh configuration
        // factory.
        var configurationFactory = (InternalNotificationConfigurationFactory) this.builderProvider.get();
        var builderFactory = (NotificationBuilderFactory) this.iconProvider.get();
        var fgsConfig = this.fgsConfigProvider.get();
        var foregroundTypeResolver = (ForegroundTypeResolver) this.foregroundStateProvider.get();
        var notificationManager = (NotificationManager) this.notificationManagerProvider.get();
        var config = (FgsConfiguration.NotificationConfig) this.configHolder.get();
        return new InternalNotificationManagerImpl(
                context,
                configurationFactory,
                builderFactory,
                fgsConfig,
                foregroundTypeResolver,
                notificationManager,
                config
        );
    }
}
