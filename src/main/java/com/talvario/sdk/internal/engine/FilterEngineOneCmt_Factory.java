/*
 * Creates FilterEngineOneCmt from a DrareRiaStorage, passed as the event source, and a
 * FeConfigFactory. get() pulls both values from their providers, and newInstance calls the
 * constructor with the event source first and the config factory second.
 */
package com.talvario.sdk.internal.engine;

import dagger.internal.Factory;
import javax.inject.Provider;

import drareria.DrareRiaStorage;

import com.talvario.sdk.FeConfigFactory;

public final class FilterEngineOneCmt_Factory implements Factory<FilterEngineOneCmt> {
    /**
     * Declared raw, so get() casts the stored value back to DrareRiaStorage before passing it as
     * the first constructor argument.
     */
    private final Provider eventSourceProvider;
    private final Provider feConfigFactoryProvider;

    public FilterEngineOneCmt_Factory(Provider<DrareRiaStorage> eventSourceProvider, Provider<FeConfigFactory> feConfigFactoryProvider) {
        this.eventSourceProvider = eventSourceProvider;
        this.feConfigFactoryProvider = feConfigFactoryProvider;
    }

    public static FilterEngineOneCmt_Factory create(Provider<DrareRiaStorage> eventSourceProvider, Provider<FeConfigFactory> feConfigFactoryProvider) {
        return new FilterEngineOneCmt_Factory(eventSourceProvider, feConfigFactoryProvider);
    }

    public static FilterEngineOneCmt newInstance(DrareRiaStorage eventSource, FeConfigFactory feConfigFactory) {
        return new FilterEngineOneCmt(eventSource, feConfigFactory);
    }

    @Override
    public FilterEngineOneCmt get() {
        // Every call builds a new engine. Its two dependencies are fetched again each time and may
        // or may not be shared, depending on their bindings.
        return newInstance((DrareRiaStorage) this.eventSourceProvider.get(), (FeConfigFactory) this.feConfigFactoryProvider.get());
    }
}
