package com.talvario.sdk.internal.impact;

import D9.c_2;

import R9.a_2;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;

/**
 * Each get call fetches the triggers, the crash manager and the retry configuration from their
 * providers, then passes them to CrashModuleNotifierImpl in that order.
 */
public final class CrashModuleNotifierImpl_Factory implements c_2<CrashModuleNotifierImpl> {
    private final a_2<CrashModuleTriggers> triggersProvider;
    private final a_2<CrashManager> managerProvider;
    private final a_2<ImpactReporterRetryConfiguration> configurationProvider;

    /**
     * Only keeps the providers. None is queried here, so building this factory touches no
     * dependency.
     */
    public CrashModuleNotifierImpl_Factory(a_2<CrashModuleTriggers> triggersProvider, a_2<CrashManager> managerProvider, a_2<ImpactReporterRetryConfiguration> configurationProvider) {
        this.triggersProvider = triggersProvider;
        this.managerProvider = managerProvider;
        this.configurationProvider = configurationProvider;
    }

    public static CrashModuleNotifierImpl_Factory create(a_2<CrashModuleTriggers> triggersProvider,
                                                         a_2<CrashManager> managerProvider,
                                                         a_2<ImpactReporterRetryConfiguration> configurationProvider) {
        return new CrashModuleNotifierImpl_Factory(triggersProvider, managerProvider, configurationProvider);
    }

    /**
     * Takes ready instances directly without going through the providers. The order must follow
     * the CrashModuleNotifierImpl constructor.
     */
    public static CrashModuleNotifierImpl newInstance(CrashModuleTriggers triggers,
                                                      CrashManager manager,
                                                      ImpactReporterRetryConfiguration configuration) {
        return new CrashModuleNotifierImpl(triggers, manager, configuration);
    }

    @Override
    public CrashModuleNotifierImpl get() {
        return newInstance(triggersProvider.get(), managerProvider.get(), configurationProvider.get());
    }
}
