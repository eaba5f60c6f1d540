/*
 * Builds ForegroundServiceDeviceEventReporter through assisted injection. The
 * DeviceEventsManagerInterface comes from the graph's provider, while the caller of get supplies
 * the CmtFgsManager. The class does not implement Dagger's Factory, because a no-argument get
 * could not supply the CmtFgsManager.
 */
package com.talvario.sdk.internal.fgs.diag;

import javax.inject.Provider;

import fgs.CmtFgsManager;

import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;

public final class ForegroundServiceDeviceEventReporter_Factory {
    private final Provider deviceEventsManagerProvider;

    public ForegroundServiceDeviceEventReporter_Factory(Provider<DeviceEventsManagerInterface> deviceEventsManagerProvider) {
        this.deviceEventsManagerProvider = deviceEventsManagerProvider;
    }

    public static ForegroundServiceDeviceEventReporter_Factory create(Provider<DeviceEventsManagerInterface> deviceEventsManagerProvider) {
        return new ForegroundServiceDeviceEventReporter_Factory(deviceEventsManagerProvider);
    }

    public static ForegroundServiceDeviceEventReporter newInstance(DeviceEventsManagerInterface deviceEventsManager, CmtFgsManager cmtFgsManager) {
        return new ForegroundServiceDeviceEventReporter(deviceEventsManager, cmtFgsManager);
    }

    public ForegroundServiceDeviceEventReporter get(CmtFgsManager cmtFgsManager) {
        // The provider is read on every call. Each reporter receives whatever that binding returns
        // at that moment, together with the given manager.
        return newInstance((DeviceEventsManagerInterface) this.deviceEventsManagerProvider.get(), cmtFgsManager);
    }
}
