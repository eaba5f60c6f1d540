package com.talvario.sdk.internal.engine;

import D9.c_2;

import R9.a_2;

import drareria.DrareRiaStorage;

import com.talvario.sdk.FeConfigFactory;

/**
 * Produces a new FilterEngineOneCmt on each get(). Storage and config factory are fetched from
 * their providers every time, and no instance is kept.
 */
public final class FilterEngineOneCmt_Factory implements c_2<FilterEngineOneCmt> {
    private final a_2 eventSourceProvider;
    private final a_2 feConfigFactoryProvider;

    public FilterEngineOneCmt_Factory(a_2<DrareRiaStorage> eventSourceProvider, a_2<FeConfigFactory> feConfigFactoryProvider) {
        this.eventSourceProvider = eventSourceProvider;
        this.feConfigFactoryProvider = feConfigFactoryProvider;
    }

    public static FilterEngineOneCmt_Factory create(a_2<DrareRiaStorage> eventSourceProvider, a_2<FeConfigFactory> feConfigFactoryProvider) {
        return new FilterEngineOneCmt_Factory(eventSourceProvider, feConfigFactoryProvider);
    }

    /**
     * Builds the engine directly, without providers. The argument order matches the
     * FilterEngineOneCmt constructor.
     */
    public static FilterEngineOneCmt newInstance(DrareRiaStorage eventSource, FeConfigFactory feConfigFactory) {
        return new FilterEngineOneCmt(eventSource, feConfigFactory);
    }

    @Override
    public FilterEngineOneCmt get() {
        return newInstance((DrareRiaStorage) this.eventSourceProvider.get(), (FeConfigFactory) this.feConfigFactoryProvider.get());
    }
}
