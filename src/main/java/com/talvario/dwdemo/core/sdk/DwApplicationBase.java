package com.talvario.dwdemo.core.sdk;

import android.app.Application;

import components.ComponentHolder;

import managers.ComponentManager;

public abstract class DwApplicationBase extends Application implements ComponentHolder {
    /**
     * Guards against injecting twice if onCreate runs again on the same instance.
     */
    public boolean injected = false;
    public final ComponentManager componentManager = new ComponentManager(new Object() {});

    @Override
    public final Object getComponent() {
        return componentManager.component();
    }

    @Override
    public void onCreate() {
        // Inject only once, before the framework's onCreate runs
        if (!injected) {
            // Set before injecting, so a failed injection is not retried. The cast throws unless
            // the component implements ApplicationInjector and this is a DWApplication.
            injected = true;
            ((ApplicationInjector) componentManager.component()).injectApplication((com.talvario.dwdemo.core.sdk.DWApplication) this);
        }
        super.onCreate();
    }
}
