package com.talvario.sdk;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.btpersistentscan.BtReactivePlanter;
import com.talvario.sdk.internal.config.SdkConfiguration;
import com.talvario.sdk.internal.tag.TagConnectionFlow;
import com.talvario.sdk.util.Dispatchers;
import com.talvario.sdk.util.OneCmtErrorConverter;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a BtScan8Bootstrapper from twelve suppliers; every get() creates a new instance, and none
 * is cached in this class.
 */
public final class BtScan8Bootstrapper_Factory implements D9.c_2<BtScan8Bootstrapper> {
    private final R9.a_2<BtScan8WorkScheduler> schedulerProvider;

    private final R9.a_2<BtScan8ConnectionUtility> utilityProvider;

    private final R9.a_2<BtReactivePlanter> planterProvider;

    private final R9.a_2<TagConnectionFlow> flowProvider;

    private final R9.a_2<AuthenticationManager> authManagerProvider;

    private final R9.a_2<CoreEnv> coreEnvProvider;

    private final R9.a_2<TagEnv> tagEnvProvider;

    private final R9.a_2<InternalConfiguration> configProvider;

    private final R9.a_2<CoroutineScope> scopeProvider;

    private final R9.a_2<OneCmtErrorConverter> errorConverterProvider;

    private final R9.a_2<Dispatchers> dispatchersProvider;

    private final R9.a_2<SdkConfiguration> sdkConfigProvider;

    /**
     * Only stores the suppliers; none of them is read until get().
     */
    public BtScan8Bootstrapper_Factory(R9.a_2<BtScan8WorkScheduler> schedulerProvider, R9.a_2<BtScan8ConnectionUtility> utilityProvider, R9.a_2<BtReactivePlanter> planterProvider, R9.a_2<TagConnectionFlow> flowProvider, R9.a_2<AuthenticationManager> authManagerProvider, R9.a_2<CoreEnv> coreEnvProvider, R9.a_2<TagEnv> tagEnvProvider, R9.a_2<InternalConfiguration> configProvider, R9.a_2<CoroutineScope> scopeProvider, R9.a_2<OneCmtErrorConverter> errorConverterProvider, R9.a_2<Dispatchers> dispatchersProvider, R9.a_2<SdkConfiguration> sdkConfigProvider) {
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
     * Static counterpart of the constructor, taking the same arguments in the same order.
     */
    public static BtScan8Bootstrapper_Factory create(R9.a_2<BtScan8WorkScheduler> schedulerProvider, R9.a_2<BtScan8ConnectionUtility> utilityProvider, R9.a_2<BtReactivePlanter> planterProvider, R9.a_2<TagConnectionFlow> flowProvider, R9.a_2<AuthenticationManager> authManagerProvider, R9.a_2<CoreEnv> coreEnvProvider, R9.a_2<TagEnv> tagEnvProvider, R9.a_2<InternalConfiguration> configProvider, R9.a_2<CoroutineScope> scopeProvider, R9.a_2<OneCmtErrorConverter> errorConverterProvider, R9.a_2<Dispatchers> dispatchersProvider, R9.a_2<SdkConfiguration> sdkConfigProvider) {
        return new BtScan8Bootstrapper_Factory(schedulerProvider, utilityProvider, planterProvider, flowProvider, authManagerProvider, coreEnvProvider, tagEnvProvider, configProvider, scopeProvider, errorConverterProvider, dispatchersProvider, sdkConfigProvider);
    }

    /**
     * The order must match the BtScan8Bootstrapper constructor. Each parameter has a distinct
     * type, so a mismatch fails to compile rather than wiring the wrong dependency.
     */
    public static BtScan8Bootstrapper newInstance(BtScan8WorkScheduler scheduler, BtScan8ConnectionUtility utility, BtReactivePlanter planter, TagConnectionFlow flow, AuthenticationManager authManager, CoreEnv coreEnv, TagEnv tagEnv, InternalConfiguration config, CoroutineScope scope, OneCmtErrorConverter errorConverter, Dispatchers dispatchers, SdkConfiguration sdkConfig) {
        return new BtScan8Bootstrapper(scheduler, utility, planter, flow, authManager, coreEnv, tagEnv, config, scope, errorConverter, dispatchers, sdkConfig);
    }

    @Override
    public BtScan8Bootstrapper get() {
        // Reads every supplier once per call, left to right in argument order, so each new
        // bootstrapper gets what each supplier returns at that moment.
        return newInstance((BtScan8WorkScheduler) schedulerProvider.get(), (BtScan8ConnectionUtility) utilityProvider.get(), (BtReactivePlanter) planterProvider.get(), (TagConnectionFlow) flowProvider.get(), (AuthenticationManager) authManagerProvider.get(), (CoreEnv) coreEnvProvider.get(), (TagEnv) tagEnvProvider.get(), (InternalConfiguration) configProvider.get(), (CoroutineScope) scopeProvider.get(), (OneCmtErrorConverter) errorConverterProvider.get(), (Dispatchers) dispatchersProvider.get(), (SdkConfiguration) sdkConfigProvider.get());
    }
}
