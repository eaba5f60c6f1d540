/*
 * Dagger factory that builds one of two wrappers, chosen by which constructor created it. The
 * (config, service) constructor sets variant 0, and get() then wraps a PowerManager in a
 * DozeModeWrapperImpl. The (service, config) constructor sets variant 1, and get() then wraps a
 * UiModeManager in an AndroidUiModeWrapper. Both branches pull a CallbackFlowFactory from the
 * config provider on every get() call, so each call builds a new wrapper.
 */
package com.talvario.mobilesdk.appstate.internal.doze;

import app.device.DetectServiceProvider;
import app.flow.CallbackFlowFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.UiModeManager;
import android.os.PowerManager;

import com.talvario.mobilesdk.zentetra.internal.datasources.uimode.AndroidUiModeWrapper;

public final class AppStateFactory implements Factory {
    // 0 builds the doze mode wrapper, 1 the UI mode wrapper
    public final int variant;
    public final DetectServiceProvider configProvider;
    /**
     * Must yield a PowerManager for variant 0 and a UiModeManager for variant 1; otherwise the
     * cast in get() throws ClassCastException.
     */
    public final Provider systemServiceProvider;

    public AppStateFactory(DetectServiceProvider configProvider, Provider systemServiceProvider) {
        this.variant = 0;
        this.configProvider = configProvider;
        this.systemServiceProvider = systemServiceProvider;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0: {
                CallbackFlowFactory callbackFlowFactory = (CallbackFlowFactory) this.configProvider.get();
                PowerManager powerManager = (PowerManager) this.systemServiceProvider.get();
                return new DozeModeWrapperImpl(callbackFlowFactory, powerManager);
            }
            // Only variant 1 reaches this branch, since the two constructors set nothing but 0 or
            // 1.
            default: {
                UiModeManager uiModeManager = (UiModeManager) this.systemServiceProvider.get();
                CallbackFlowFactory callbackFlowFactory = (CallbackFlowFactory) this.configProvider.get();
                return new AndroidUiModeWrapper(uiModeManager, callbackFlowFactory);
            }
        }
    }

    public AppStateFactory(Provider systemServiceProvider, DetectServiceProvider configProvider) {
        this.variant = 1;
        this.systemServiceProvider = systemServiceProvider;
        this.configProvider = configProvider;
    }
}
