package com.talvario.sdk.internal.impact;

import D9.c_2;

import R9.a_2;

/**
 * Each get call asks backoffProvider for a backoff and wraps it in a new delay provider. Whether
 * delay providers share one backoff depends on that provider.
 */
public final class ImpactUploadRetryDelayProviderImpl_Factory implements c_2<ImpactUploadRetryDelayProviderImpl> {
    private final a_2<ImpactUploadExponentialBackoff> backoffProvider;

    public ImpactUploadRetryDelayProviderImpl_Factory(a_2<ImpactUploadExponentialBackoff> backoffProvider) {
        this.backoffProvider = backoffProvider;
    }

    public static ImpactUploadRetryDelayProviderImpl_Factory create(a_2<ImpactUploadExponentialBackoff> backoffProvider) {
        return new ImpactUploadRetryDelayProviderImpl_Factory(backoffProvider);
    }

    public static ImpactUploadRetryDelayProviderImpl newInstance(ImpactUploadExponentialBackoff backoff) {
        return new ImpactUploadRetryDelayProviderImpl(backoff);
    }

    @Override
    public ImpactUploadRetryDelayProviderImpl get() {
        return newInstance(backoffProvider.get());
    }
}
