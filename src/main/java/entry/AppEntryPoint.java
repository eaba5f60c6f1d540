package entry;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import telematics.TelematicsSdk;

/**
 * On the singleton component: its application-context module and the SDK configuration.
 */
public interface AppEntryPoint {
    ApplicationContextModule createContextModule();

    TelematicsSdk.SDKConfiguration getSdkConfiguration();
}
