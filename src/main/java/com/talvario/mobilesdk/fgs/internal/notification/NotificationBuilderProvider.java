/*
 * Supplies an InternalNotificationConfigurationFactory built from the notification config in
 * configHolder, creating a new one on every get() call because nothing is cached here.
 */
package com.talvario.mobilesdk.fgs.internal.notification;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import foreground.FgsConfiguration;

public final class NotificationBuilderProvider implements Provider {
    public final InstanceFactory configHolder;

    public NotificationBuilderProvider(InstanceFactory configHolder) {
        this.configHolder = configHolder;
    }

    @Override
    public final Object get() {
        var config = (FgsConfiguration.NotificationConfig) this.configHolder.get();
        return new InternalNotificationConfigurationFactory(config);
    }
}
