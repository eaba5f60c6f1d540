/*
 * Builds DynamicNotification objects that take one NotificationManager from the caller and five
 * further dependencies from providers. The factory keeps one provider per dependency.
 * get(NotificationManager) asks each provider once and hands the five results, plus the caller's
 * manager, to newInstance, which calls the DynamicNotification constructor.
 * DynamicNotification_Factory_Impl wraps this class so that callers see only the
 * DynamicNotification.Factory interface.
 */
package com.talvario.sdk.internal.fgs.util;

import javax.inject.Provider;

import notifications.NotificationManager;

import com.talvario.sdk.internal.config.SdkConfiguration;
import com.talvario.sdk.internal.fgs.servicestate.ServiceStateSource;
import com.talvario.sdk.internal.service.CmtServiceListenerHolder;
import com.talvario.sdk.internal.service.ServiceNotificationExtractor;

public final class DynamicNotification_Factory {
    /**
     * There is one provider per injected constructor argument, and they are read only in get, so
     * building the factory resolves nothing.
     */
    private final Provider<ServiceStateSource> sourceProvider;
    private final Provider<ServiceNotificationExtractor> extractorProvider;
    private final Provider<SdkConfiguration> configurationProvider;
    private final Provider<FgsStateRepository> repositoryProvider;
    private final Provider<CmtServiceListenerHolder> holderProvider;

    public DynamicNotification_Factory(Provider<ServiceStateSource> sourceProvider, Provider<ServiceNotificationExtractor> extractorProvider, Provider<SdkConfiguration> configurationProvider, Provider<FgsStateRepository> repositoryProvider, Provider<CmtServiceListenerHolder> holderProvider) {
        this.sourceProvider = sourceProvider;
        this.extractorProvider = extractorProvider;
        this.configurationProvider = configurationProvider;
        this.repositoryProvider = repositoryProvider;
        this.holderProvider = holderProvider;
    }

    public static DynamicNotification_Factory create(Provider<ServiceStateSource> sourceProvider,
                                                     Provider<ServiceNotificationExtractor> extractorProvider,
                                                     Provider<SdkConfiguration> configurationProvider,
                                                     Provider<FgsStateRepository> repositoryProvider,
                                                     Provider<CmtServiceListenerHolder> holderProvider) {
        return new DynamicNotification_Factory(sourceProvider, extractorProvider, configurationProvider, repositoryProvider, holderProvider);
    }

    /**
     * This is a positional pass-through to the DynamicNotification constructor, with the
     * NotificationManager last after the five injected values. Adding a constructor parameter
     * therefore means changing this signature, get and the constructor together.
     */
    public static DynamicNotification newInstance(ServiceStateSource source,
                                                  ServiceNotificationExtractor extractor,
                                                  SdkConfiguration configuration,
                                                  FgsStateRepository repository,
                                                  CmtServiceListenerHolder holder,
                                                  NotificationManager assistedArgument) {
        return new DynamicNotification(source, extractor, configuration, repository, holder, assistedArgument);
    }

    /**
     * The factory never stores the NotificationManager; each call takes it from the caller. Two
     * calls with different managers give objects bound to different managers, while the other five
     * arguments come from new provider calls.
     */
    public DynamicNotification get(NotificationManager assistedArgument) {
        return newInstance(sourceProvider.get(), extractorProvider.get(), configurationProvider.get(), repositoryProvider.get(), holderProvider.get(), assistedArgument);
    }
}
