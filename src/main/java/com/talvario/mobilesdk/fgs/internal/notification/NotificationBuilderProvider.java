package com.talvario.mobilesdk.fgs.internal.notification;

import app.di2.Container;
import di.Provider;
import foreground.FgsConfiguration;

public final class NotificationBuilderProvider implements Provider {
    public final Container configHolder;

    /**
     * configHolder must hold a FgsConfiguration.NotificationConfig.
     */
    public NotificationBuilderProvider(Container configHolder) {
        this.configHolder = configHolder;
    }

    @Override
    public final Object get() {
        // Any other value throws ClassCastException here. Each call builds a new factory from the
        // current container value.
        var config = (FgsConfiguration.NotificationConfig) this.configHolder.value;
        return new InternalNotificationConfigurationFactory(config);
    }
}
