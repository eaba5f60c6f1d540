/*
 * Dagger factory for ImpactCoordinatorImpl. Three dependencies are resolved at construction: the
 * duplicate listener, the engine event listener and the impact manager accessor. The filter engine
 * is passed on as its Provider instead. The coordinator therefore decides when, and how often, it
 * obtains a FilterEngineInterface.
 */
package com.talvario.sdk.internal.coordinate;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.FilterEngine.DuplicateListener;
import com.talvario.FilterEngine.EngineEventListener;
import com.talvario.sdk.ImpactManagerAccessor;
import com.talvario.sdk.internal.engine.FilterEngineInterface;

public final class ImpactCoordinatorImpl_Factory implements Factory<ImpactCoordinatorImpl> {
    /**
     * Unlike the other fields, this provider is handed to the coordinator unresolved, and get
     * never calls get on it.
     */
    private final Provider<FilterEngineInterface> filterEngineProvider;

    private final Provider<DuplicateListener> duplicateListenerProvider;

    private final Provider<EngineEventListener> engineEventListenerProvider;

    private final Provider<ImpactManagerAccessor> impactManagerAccessorProvider;

    public ImpactCoordinatorImpl_Factory(Provider<FilterEngineInterface> filterEngineProvider, Provider<DuplicateListener> duplicateListenerProvider, Provider<EngineEventListener> engineEventListenerProvider, Provider<ImpactManagerAccessor> impactManagerAccessorProvider) {
        this.filterEngineProvider = filterEngineProvider;
        this.duplicateListenerProvider = duplicateListenerProvider;
        this.engineEventListenerProvider = engineEventListenerProvider;
        this.impactManagerAccessorProvider = impactManagerAccessorProvider;
    }

    public static ImpactCoordinatorImpl_Factory create(Provider<FilterEngineInterface> filterEngineProvider, Provider<DuplicateListener> duplicateListenerProvider, Provider<EngineEventListener> engineEventListenerProvider, Provider<ImpactManagerAccessor> impactManagerAccessorProvider) {
        return new ImpactCoordinatorImpl_Factory(filterEngineProvider, duplicateListenerProvider, engineEventListenerProvider, impactManagerAccessorProvider);
    }

    /**
     * The first parameter is a Provider rather than an engine. Callers of this method must supply
     * something that can produce the engine on demand, not an engine instance.
     */
    public static ImpactCoordinatorImpl newInstance(Provider<FilterEngineInterface> filterEngineProvider, DuplicateListener duplicateListener, EngineEventListener engineEventListener, ImpactManagerAccessor impactManagerAccessor) {
        return new ImpactCoordinatorImpl(filterEngineProvider, duplicateListener, engineEventListener, impactManagerAccessor);
    }

    @Override
    public ImpactCoordinatorImpl get() {
        // Only the last three providers are queried here. The engine provider itself is forwarded,
        // so the engine is first requested when the coordinator asks for it.
        return newInstance(filterEngineProvider, duplicateListenerProvider.get(), engineEventListenerProvider.get(), impactManagerAccessorProvider.get());
    }
}
