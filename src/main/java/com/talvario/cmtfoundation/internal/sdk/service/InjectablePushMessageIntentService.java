/*
 * Lets a push-message service get its Hilt service component lazily and have its dependencies
 * injected once, in onCreate, before the base service's own onCreate runs. generatedComponent
 * builds the single ServiceComponentManager on demand. onCreate casts that component to
 * FirebaseMessagingServiceInjector and passes the service itself to inject.
 */
package com.talvario.cmtfoundation.internal.sdk.service;

import com.talvario.sdk.PushMessageIntentService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectablePushMessageIntentService extends PushMessageIntentService implements GeneratedComponentManager<Object> {

    // Guards the lazy creation so that only one component manager is ever constructed
    public final Object componentLock = new Object();

    public volatile ServiceComponentManager componentManager;
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        // The unlocked first check skips locking once the manager exists, and volatile makes the
        // finished manager visible to other threads.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        if (!injected) {
            injected = true;
            // Both casts throw ClassCastException unless the component implements the injector and
            // this instance is a DwFirebaseMessagingService.
            FirebaseMessagingServiceInjector injector = (FirebaseMessagingServiceInjector) generatedComponent();
            injector.inject((DwFirebaseMessagingService) this);
        }
        super.onCreate();
    }
}
