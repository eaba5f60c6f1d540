/*
 * Fills a DwFirebaseMessagingService's fields, reading shared providers from the application
 * component passed at construction.
 */
package com.talvario.dwdemo.core.sdk;

import app.dispatch2.DispatcherProvider2;

import com.talvario.cmtfoundation.internal.sdk.service.DwFirebaseMessagingService;
import com.talvario.cmtfoundation.internal.sdk.service.FirebaseMessagingServiceInjector;

import components.ComponentMarker;

import dagger.hilt.android.components.ServiceComponent;

public final class DwFirebaseServiceComponent implements ServiceComponent, FirebaseMessagingServiceInjector, ComponentMarker {
    public final LocationManagerSpy appComponent;

    public DwFirebaseServiceComponent(LocationManagerSpy appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(DwFirebaseMessagingService instance) {
        injectDwFirebaseMessagingService(instance);
    }

    private DwFirebaseMessagingService injectDwFirebaseMessagingService(DwFirebaseMessagingService instance) {
        instance.cmtPreferences = appComponent.preferenceStoreProvider.get();
        // Unlike the other fields, dispatchers does not come from a provider; each injection
        // creates a new DispatcherProvider2.
        instance.dispatchers = new DispatcherProvider2();
        // Built on every injection by a static factory over the application component, not taken
        // from a provider.
        instance.authentication = LocationManagerSpy.createAuthenticationApi(appComponent);
        instance.sdkManager = appComponent.sdkManagerProvider.get();
        instance.logger = appComponent.cmtLoggerProvider.get();

        return instance;
    }
}
