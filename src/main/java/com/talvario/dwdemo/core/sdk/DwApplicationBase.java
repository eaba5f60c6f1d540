/*
 * Owns the Hilt application component manager and injects the application once at startup. The
 * manager's supplier builds a LocationManagerSpy from an AaosDetectorUtils, an application context
 * module over this application and an AppModule. getComponent and onCreate both reach that
 * component through the manager.
 */
package com.talvario.dwdemo.core.sdk;

import android.app.Application;

import components.ComponentHolder;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import aaos.detector.AaosDetectorUtils;

import modules.AppModule;

public abstract class DwApplicationBase extends Application implements ComponentHolder {
    public boolean injected = false;
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new LocationManagerSpy(new AaosDetectorUtils(), new ApplicationContextModule(DwApplicationBase.this), new AppModule());
        }
    });

    @Override
    public final Object getComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Inject only once, before the framework's onCreate runs
        if (!injected) {
            // The flag is set before injection. The cast throws ClassCastException unless the
            // component implements ApplicationInjector and this object is a DWApplication.
            injected = true;
            ((ApplicationInjector) componentManager.generatedComponent()).injectApplication((com.talvario.dwdemo.core.sdk.DWApplication) this);
        }
        super.onCreate();
    }
}
