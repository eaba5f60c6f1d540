/*
 * Dagger Factory for BtScan8Bootstrapper that keeps one Provider per constructor dependency. On
 * each get it asks all twelve providers for a value and passes them to the BtScan8Bootstrapper
 * constructor through newInstance. Nothing is resolved when the factory is built, so providers are
 * queried only when a bootstrapper is requested. Whether the resulting dependencies are shared or
 * fresh depends on how each provider is scoped.
 */
package com.talvario.sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.btpersistentscan.BtReactivePlanter;
import com.talvario.sdk.internal.config.SdkConfiguration;
import com.talvario.sdk.internal.tag.TagConnectionFlow;
import com.talvario.sdk.util.Dispatchers;
import com.talvario.sdk.util.OneCmtErrorConverter;

import kotlinx.coroutines.CoroutineScope;

public final class BtScan8Bootstrapper_Factory implements Factory<BtScan8Bootstrapper> {
    /**
     * Each field holds a Provider rather than an instance, so the dependency is looked up at get
     * time, not when the factory is constructed.
     */
    private final Provider<BtScan8WorkScheduler> schedulerProvider;

    private final Provider<BtScan8ConnectionUtility> utilityProvider;

    private final Provider<BtReactivePlanter> planterProvider;

    private final Provider<TagConnectionFlow> flowProvider;

    private final Provider<AuthenticationManager> authManagerProvider;

    private final Provider<CoreEnv> coreEnvProvider;

    private final Provider<TagEnv> tagEnvProvider;

    private final Provider<InternalConfiguration> configProvider;

    /**
     * The coroutine scope is injected like any other dependency, so the bootstrapper works in
     * whatever scope the graph supplies.
     */
    private final Provider<CoroutineScope> scopeProvider;

    private final Provider<OneCmtErrorConverter> errorConverterProvider;

    private final Provider<Dispatchers> dispatchersProvider;

    private final Provider<SdkConfiguration> sdkConfigProvider;

    /**
     * Stores the providers without calling any of them.
     */
    public BtScan8Bootstrapper_Factory(Provider<BtScan8WorkScheduler> schedulerProvider, Provider<BtScan8ConnectionUtility> utilityProvider, Provider<BtReactivePlanter> planterProvider, Provider<TagConnectionFlow> flowProvider, Provider<AuthenticationManager> authManagerProvider, Provider<CoreEnv> coreEnvProvider, Provider<TagEnv> tagEnvProvider, Provider<InternalConfiguration> configProvider, Provider<CoroutineScope> scopeProvider, Provider<OneCmtErrorConverter> errorConverterProvider, Provider<Dispatchers> dispatchersProvider, Provider<SdkConfiguration> sdkConfigProvider) {
        this.schedulerProvider = schedulerProvider;
        this.utilityProvider = utilityProvider;
        this.planterProvider = planterProvider;
        this.flowProvider = flowProvider;
        this.authManagerProvider = authManagerProvider;
        this.coreEnvProvider = coreEnvProvider;
        this.tagEnvProvider = tagEnvProvider;
        this.configProvider = configProvider;
        this.scopeProvider = scopeProvider;
        this.errorConverterProvider = errorConverterProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.sdkConfigProvider = sdkConfigProvider;
    }

    /**
     * Static entry point equivalent to the constructor, used by whatever wires the graph to obtain
     * the factory.
     */
    public static BtScan8Bootstrapper_Factory create(Provider<BtScan8WorkScheduler> schedulerProvider, Provider<BtScan8ConnectionUtility> utilityProvider, Provider<BtReactivePlanter> planterProvider, Provider<TagConnectionFlow> flowProvider, Provider<AuthenticationManager> authManagerProvider, Provider<CoreEnv> coreEnvProvider, Provider<TagEnv> tagEnvProvider, Provider<InternalConfiguration> configProvider, Provider<CoroutineScope> scopeProvider, Provider<OneCmtErrorConverter> errorConverterProvider, Provider<Dispatchers> dispatchersProvider, Provider<SdkConfiguration> sdkConfigProvider) {
        return new BtScan8Bootstrapper_Factory(schedulerProvider, utilityProvider, planterProvider, flowProvider, authManagerProvider, coreEnvProvider, tagEnvProvider, configProvider, scopeProvider, errorConverterProvider, dispatchersProvider, sdkConfigProvider);
    }

    /**
     * Builds a bootstrapper straight from ready instances, bypassing the providers; the parameter
     * order mirrors the BtScan8Bootstrapper constructor.
     */
    public static BtScan8Bootstrapper newInstance(BtScan8WorkScheduler scheduler, BtScan8ConnectionUtility utility, BtReactivePlanter planter, TagConnectionFlow flow, AuthenticationManager authManager, CoreEnv coreEnv, TagEnv tagEnv, InternalConfiguration config, CoroutineScope scope, OneCmtErrorConverter errorConverter, Dispatchers dispatchers, SdkConfiguration sdkConfig) {
        return new BtScan8Bootstrapper(scheduler, utility, planter, flow, authManager, coreEnv, tagEnv, config, scope, errorConverter, dispatchers, sdkConfig);
    }

    @Override
    public BtScan8Bootstrapper get() {
        // Calls every provider once per invocation, in constructor order, so two get calls produce
        // two BtScan8Bootstrapper objects even when the providers return shared dependencies.
        return newInstance(schedulerProvider.get(), utilityProvider.get(), planterProvider.get(), flowProvider.get(), authManagerProvider.get(), coreEnvProvider.get(), tagEnvProvider.get(), configProvider.get(), scopeProvider.get(), errorConverterProvider.get(), dispatchersProvider.get(), sdkConfigProvider.get());
    }
}
