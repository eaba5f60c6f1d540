/*
 * Builds ImpactUploadRetryDelayProviderImpl around one ImpactUploadExponentialBackoff taken from a
 * provider.
 */
package com.talvario.sdk.internal.impact;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImpactUploadRetryDelayProviderImpl_Factory implements Factory<ImpactUploadRetryDelayProviderImpl> {
    private final Provider<ImpactUploadExponentialBackoff> backoffProvider;

    public ImpactUploadRetryDelayProviderImpl_Factory(Provider<ImpactUploadExponentialBackoff> backoffProvider) {
        this.backoffProvider = backoffProvider;
    }

    public static ImpactUploadRetryDelayProviderImpl_Factory create(Provider<ImpactUploadExponentialBackoff> backoffProvider) {
        return new ImpactUploadRetryDelayProviderImpl_Factory(backoffProvider);
    }

    public static ImpactUploadRetryDelayProviderImpl newInstance(ImpactUploadExponentialBackoff backoff) {
        return new ImpactUploadRetryDelayProviderImpl(backoff);
    }

    @Override
    public ImpactUploadRetryDelayProviderImpl get() {
        // The backoff is fetched on each get, not when the factory is built, so each delay
        // provider receives whatever the backoff provider returns at that moment.
        return newInstance(backoffProvider.get());
    }
}
