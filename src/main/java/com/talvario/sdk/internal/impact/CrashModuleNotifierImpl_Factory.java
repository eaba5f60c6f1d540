/*
 * Builds CrashModuleNotifierImpl from three provided dependencies: the crash-module triggers, a
 * CrashManager and the retry configuration. get resolves each provider and passes the values by
 * position to newInstance, which calls the constructor. The public constructor and create are
 * interchangeable ways to build this factory.
 */
package com.talvario.sdk.internal.impact;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;

public final class CrashModuleNotifierImpl_Factory implements Factory<CrashModuleNotifierImpl> {
    /**
     * Providers are held unresolved, so building the factory fetches nothing until get is called.
     */
    private final Provider<CrashModuleTriggers> triggersProvider;
    private final Provider<CrashManager> managerProvider;
    private final Provider<ImpactReporterRetryConfiguration> configurationProvider;

    public CrashModuleNotifierImpl_Factory(Provider<CrashModuleTriggers> triggersProvider, Provider<CrashManager> managerProvider, Provider<ImpactReporterRetryConfiguration> configurationProvider) {
        this.triggersProvider = triggersProvider;
        this.managerProvider = managerProvider;
        this.configurationProvider = configurationProvider;
    }

    public static CrashModuleNotifierImpl_Factory create(Provider<CrashModuleTriggers> triggersProvider,
                                                         Provider<CrashManager> managerProvider,
                                                         Provider<ImpactReporterRetryConfiguration> configurationProvider) {
        return new CrashModuleNotifierImpl_Factory(triggersProvider, managerProvider, configurationProvider);
    }

    public static CrashModuleNotifierImpl newInstance(CrashModuleTriggers triggers,
                                                      CrashManager manager,
                                                      ImpactReporterRetryConfiguration configuration) {
        return new CrashModuleNotifierImpl(triggers, manager, configuration);
    }

    /**
     * Java evaluates arguments left to right, so the triggers are fetched before the manager and
     * the configuration. Each call fetches all three again.
     */
    @Override
    public CrashModuleNotifierImpl get() {
        return newInstance(triggersProvider.get(), managerProvider.get(), configurationProvider.get());
    }
}
