package com.talvario.dwdemo.core.sdk;

import app.dispatch2.DispatcherProvider2;

import com.talvario.cmtfoundation.internal.sdk.service.DwFirebaseMessagingService;
import com.talvario.cmtfoundation.internal.sdk.service.FirebaseMessagingServiceInjector;

import components.ComponentMarker;

public final class DwFirebaseServiceComponent implements FirebaseMessagingServiceInjector, ComponentMarker {
    public final AppComponent appComponent;

    public DwFirebaseServiceComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(DwFirebaseMessagingService instance) {
        injectDwFirebaseMessagingService(instance);
    }

    /**
     * Fills the service's fields in place and returns it. Every injected service gets a new
     * DispatcherProvider2; the other fields come from the app component.
     */
    private DwFirebaseMessagingService injectDwFirebaseMessagingService(DwFirebaseMessagingService instance) {
        instance.preferences = appComponent.settingsStoreProvider.get();
        instance.dispatchers = new DispatcherProvider2();
        // Authentication comes from a static helper on AppComponent, not from a provider field.
        instance.authentication = AppComponent.authentication(appComponent);
        instance.sdkManager = appComponent.sdkManagerProvider.get();
        instance.logger = appComponent.loggerProvider.get();

        return instance;
    }
}
