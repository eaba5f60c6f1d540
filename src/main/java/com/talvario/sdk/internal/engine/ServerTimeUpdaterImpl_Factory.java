package com.talvario.sdk.internal.engine;

import D9.c_2;

import R9.a_2;

import com.talvario.mobilesdk.core.internal.LongFlowProvider;

/**
 * Yields a new ServerTimeUpdaterImpl on each get(), wiring the time source to the filter engine.
 */
public final class ServerTimeUpdaterImpl_Factory implements c_2<ServerTimeUpdaterImpl> {
    private final a_2 filterEngineProvider;
    private final a_2 timeSourceProvider;

    /**
     * The time source comes before the filter engine here. The fields store both untyped, so the
     * only type checks are this signature and the casts in get().
     */
    public ServerTimeUpdaterImpl_Factory(a_2<LongFlowProvider> timeSourceProvider, a_2<FilterEngineInterface> filterEngineProvider) {
        this.timeSourceProvider = timeSourceProvider;
        this.filterEngineProvider = filterEngineProvider;
    }

    public static ServerTimeUpdaterImpl_Factory create(a_2<LongFlowProvider> timeSourceProvider, a_2<FilterEngineInterface> filterEngineProvider) {
        return new ServerTimeUpdaterImpl_Factory(timeSourceProvider, filterEngineProvider);
    }

    public static ServerTimeUpdaterImpl newInstance(LongFlowProvider timeSource, FilterEngineInterface filterEngine) {
        return new ServerTimeUpdaterImpl(timeSource, filterEngine);
    }

    @Override
    public ServerTimeUpdaterImpl get() {
        return newInstance((LongFlowProvider) this.timeSourceProvider.get(), (FilterEngineInterface) this.filterEngineProvider.get());
    }
}
