/*
 * Builds FgsAssemblyImpl from seven dependencies. These are a ServiceNotificationExtractor, the
 * SdkConfiguration, four factory objects and a CmtFgsStatePropagator. The four factories produce
 * requirement aggregation runners, dynamic notifications, service state reporters and device event
 * reporters. They are handed over as factories, not as built helpers. The two reporter factories
 * in the diag package take a CmtFgsManager in create, which the graph does not supply by itself.
 * get() reads every provider once per call, and newInstance forwards the values to the constructor
 * in a fixed order.
 */
package com.talvario.sdk.internal.fgs;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.sdk.internal.fgs.diag.ForegroundServiceDeviceEventReporter;
import com.talvario.sdk.internal.fgs.diag.ServiceStateReporter;
import com.talvario.sdk.internal.fgs.requirement.FgsRequirementAggregatorRunner;
import com.talvario.sdk.internal.fgs.util.CmtFgsStatePropagator;
import com.talvario.sdk.internal.fgs.util.DynamicNotification;
import com.talvario.sdk.internal.service.ServiceNotificationExtractor;

public final class FgsAssemblyImpl_Factory implements Factory<FgsAssemblyImpl> {
    private final Provider cmtFgsStatePropagatorProvider;
    /**
     * Despite its name, this field carries the SdkConfiguration. It is passed second to the
     * constructor.
     */
    private final Provider dependencyProvider;
    private final Provider dynamicNotificationFactoryProvider;
    /**
     * These providers yield factory objects, not products. Each later create call on a reporter
     * factory builds a new reporter, using graph dependencies that its delegate fetches at that
     * moment.
     */
    private final Provider fgsRequirementAggregatorRunnerFactoryProvider;
    private final Provider foregroundServiceDeviceEventReporterFactoryProvider;
    private final Provider serviceNotificationExtractorProvider;
    private final Provider serviceStateReporterFactoryProvider;

    /**
     * Fields are declared alphabetically, but the order that counts is this parameter list. create
     * and newInstance repeat it, and it matches the FgsAssemblyImpl constructor call.
     */
    public FgsAssemblyImpl_Factory(Provider<ServiceNotificationExtractor> serviceNotificationExtractorProvider, Provider<com.talvario.sdk.internal.config.SdkConfiguration> dependencyProvider, Provider<FgsRequirementAggregatorRunner.Factory> fgsRequirementAggregatorRunnerFactoryProvider, Provider<DynamicNotification.Factory> dynamicNotificationFactoryProvider, Provider<ServiceStateReporter.Factory> serviceStateReporterFactoryProvider, Provider<ForegroundServiceDeviceEventReporter.Factory> foregroundServiceDeviceEventReporterFactoryProvider, Provider<CmtFgsStatePropagator> cmtFgsStatePropagatorProvider) {
        this.serviceNotificationExtractorProvider = serviceNotificationExtractorProvider;
        this.dependencyProvider = dependencyProvider;
        this.fgsRequirementAggregatorRunnerFactoryProvider = fgsRequirementAggregatorRunnerFactoryProvider;
        this.dynamicNotificationFactoryProvider = dynamicNotificationFactoryProvider;
        this.serviceStateReporterFactoryProvider = serviceStateReporterFactoryProvider;
        this.foregroundServiceDeviceEventReporterFactoryProvider = foregroundServiceDeviceEventReporterFactoryProvider;
        this.cmtFgsStatePropagatorProvider = cmtFgsStatePropagatorProvider;
    }

    public static FgsAssemblyImpl_Factory create(Provider<ServiceNotificationExtractor> serviceNotificationExtractorProvider, Provider<com.talvario.sdk.internal.config.SdkConfiguration> dependencyProvider, Provider<FgsRequirementAggregatorRunner.Factory> fgsRequirementAggregatorRunnerFactoryProvider, Provider<DynamicNotification.Factory> dynamicNotificationFactoryProvider, Provider<ServiceStateReporter.Factory> serviceStateReporterFactoryProvider, Provider<ForegroundServiceDeviceEventReporter.Factory> foregroundServiceDeviceEventReporterFactoryProvider, Provider<CmtFgsStatePropagator> cmtFgsStatePropagatorProvider) {
        return new FgsAssemblyImpl_Factory(serviceNotificationExtractorProvider, dependencyProvider, fgsRequirementAggregatorRunnerFactoryProvider, dynamicNotificationFactoryProvider, serviceStateReporterFactoryProvider, foregroundServiceDeviceEventReporterFactoryProvider, cmtFgsStatePropagatorProvider);
    }

    public static FgsAssemblyImpl newInstance(ServiceNotificationExtractor serviceNotificationExtractor, com.talvario.sdk.internal.config.SdkConfiguration dependency, FgsRequirementAggregatorRunner.Factory fgsRequirementAggregatorRunnerFactory, DynamicNotification.Factory dynamicNotificationFactory, ServiceStateReporter.Factory serviceStateReporterFactory, ForegroundServiceDeviceEventReporter.Factory foregroundServiceDeviceEventReporterFactory, CmtFgsStatePropagator cmtFgsStatePropagator) {
        return new FgsAssemblyImpl(serviceNotificationExtractor, dependency, fgsRequirementAggregatorRunnerFactory, dynamicNotificationFactory, serviceStateReporterFactory, foregroundServiceDeviceEventReporterFactory, cmtFgsStatePropagator);
    }

    @Override
    public FgsAssemblyImpl get() {
        // Reads all seven providers on each call and casts each result from the raw field type. A
        // binding of the wrong type surfaces here as a ClassCastException, and a new
        // FgsAssemblyImpl is built every time.
        return newInstance((ServiceNotificationExtractor) this.serviceNotificationExtractorProvider.get(), (com.talvario.sdk.internal.config.SdkConfiguration) this.dependencyProvider.get(), (FgsRequirementAggregatorRunner.Factory) this.fgsRequirementAggregatorRunnerFactoryProvider.get(), (DynamicNotification.Factory) this.dynamicNotificationFactoryProvider.get(), (ServiceStateReporter.Factory) this.serviceStateReporterFactoryProvider.get(), (ForegroundServiceDeviceEventReporter.Factory) this.foregroundServiceDeviceEventReporterFactoryProvider.get(), (CmtFgsStatePropagator) this.cmtFgsStatePropagatorProvider.get());
    }
}
