/*
 * Creates ServerTimeUpdaterImpl from a LongFlowProvider, used as the time source, and a
 * FilterEngineInterface. get() reads both providers, and newInstance passes the values to the
 * constructor in that order.
 */
package com.talvario.sdk.internal.engine;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.mobilesdk.core.internal.LongFlowProvider;

public final class ServerTimeUpdaterImpl_Factory implements Factory<ServerTimeUpdaterImpl> {
    /**
     * The updater receives the filter-engine interface rather than a concrete engine. The engine
     * it gets is whatever the binding behind this provider returns.
     */
    private final Provider filterEngineProvider;
    private final Provider timeSourceProvider;

    public ServerTimeUpdaterImpl_Factory(Provider<LongFlowProvider> timeSourceProvider, Provider<FilterEngineInterface> filterEngineProvider) {
        this.timeSourceProvider = timeSourceProvider;
        this.filterEngineProvider = filterEngineProvider;
    }

    public static ServerTimeUpdaterImpl_Factory create(Provider<LongFlowProvider> timeSourceProvider, Provider<FilterEngineInterface> filterEngineProvider) {
        return new ServerTimeUpdaterImpl_Factory(timeSourceProvider, filterEngineProvider);
    }

    public static ServerTimeUpdaterImpl newInstance(LongFlowProvider timeSource, FilterEngineInterface filterEngine) {
        return new ServerTimeUpdaterImpl(timeSource, filterEngine);
    }

    @Override
    public ServerTimeUpdaterImpl get() {
        // A new updater is built on each call. The casts restore the types lost by the raw
        // provider fields.
        return newInstance((LongFlowProvider) this.timeSourceProvider.get(), (FilterEngineInterface) this.filterEngineProvider.get());
    }
}
