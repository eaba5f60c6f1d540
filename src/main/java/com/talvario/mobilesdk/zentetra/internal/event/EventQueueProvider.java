/*
 * Dagger factory that builds one of two objects, chosen by which constructor made the instance.
 * The Provider-based constructor sets queueType 0, and get() then returns an EventQueueImpl
 * assembled from event filters, filter settings, a configuration snapshot, a health check and a
 * coroutine scope. The all-InstanceFactory constructor sets queueType 1, and get() returns a
 * StateRouter built from seven state factories. The same seven provider fields serve both
 * products, so what each field supplies depends on queueType.
 */
package com.talvario.mobilesdk.zentetra.internal.event;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

import com.talvario.mobilesdk.zentetra.internal.event.filters.EventFilterAlt;
import com.talvario.mobilesdk.zentetra.internal.event.filters.EventFilterMarker;
import com.talvario.mobilesdk.zentetra.internal.event.filters.EventFilterSettings;
import com.talvario.mobilesdk.zentetra.internal.event.filters.OutOfOrderUatFilter;
import com.talvario.mobilesdk.zentetra.internal.event.filters.WeirdLocationFilter;
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateRouter;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.DeadStateFactory;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.DrivingStateFactory;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.FlyingStateFactory;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.GpsBurstStateFactory;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.IdleStateFactory;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.SuspendedStateFactory;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.UaBurstStateFactory;
import app.diagnostics.ConfigurationSnapshot;
import di2.HealthCheck;

public final class EventQueueProvider implements Factory {
    // 0 builds the event queue, otherwise the state router
    public final int queueType;
    /**
     * For the event queue this field holds the ConfigurationSnapshot supplier; for the state
     * router it holds the IdleStateFactory.
     */
    public final InstanceFactory filterProvider;
    /**
     * Holds the CoroutineScope for the event queue, or the UaBurstStateFactory for the state
     * router.
     */
    public final InstanceFactory coroutineScopeProvider;
    public final Provider filterChainProvider; // filter chain, or the driving state factory for the state router
    /**
     * Across the two products, locationFilterProvider yields an OutOfOrderUatFilter or
     * GpsBurstStateFactory. speedFilterProvider yields an EventFilterAlt or FlyingStateFactory,
     * bufferProvider an EventFilterSettings or SuspendedStateFactory, and loggerProvider a
     * HealthCheck or DeadStateFactory.
     */
    public final Provider locationFilterProvider;
    public final Provider speedFilterProvider;
    public final Provider bufferProvider;
    public final Provider loggerProvider;

    /**
     * Builds the state router (queueType 1). Every argument is an InstanceFactory, which the default branch
     * relies on when it casts the fields back to InstanceFactory.
     */
    public EventQueueProvider(
            InstanceFactory filter_delegate_2,
            InstanceFactory coroutineScope,
            InstanceFactory filter_delegate_1_or_state_factory2,
            InstanceFactory location_or_burst_state_factory,
            InstanceFactory filter_delegate_3_or_flying_state_factory,
            InstanceFactory filter_delegate_4_or_dead_state_factory,
            InstanceFactory logger
    ) {
        // Hard-coding queueType 1 here is what routes get() to the default branch. The parameters
        // map, in order, onto fields that branch reads as the idle, UaBurst, driving, GpsBurst,
        // flying, suspended and dead factories.
        this.queueType = 1;
        this.filterProvider = filter_delegate_2;
        this.coroutineScopeProvider = coroutineScope;
        this.filterChainProvider = filter_delegate_1_or_state_factory2;
        this.locationFilterProvider = location_or_burst_state_factory;
        this.speedFilterProvider = filter_delegate_3_or_flying_state_factory;
        this.bufferProvider = filter_delegate_4_or_dead_state_factory;
        this.loggerProvider = logger;
    }

    public EventQueueProvider(
            Provider filterChain,
            Provider locationFilter,
            Provider speedFilter,
            Provider buffer,
            InstanceFactory config,
            Provider logger,
            InstanceFactory scope
    ) {
        // queueType 0 routes get() to the event queue branch. Here config lands in filterProvider
        // and scope in coroutineScopeProvider.
        this.queueType = 0;
        this.filterChainProvider = filterChain;
        this.locationFilterProvider = locationFilter;
        this.speedFilterProvider = speedFilter;
        this.bufferProvider = buffer;
        this.filterProvider = config;
        this.loggerProvider = logger;
        this.coroutineScopeProvider = scope;
    }

    @Override
    public final Object get() {
        switch (this.queueType) {
            case 0: {
                EventFilterMarker filterChain = (EventFilterMarker) this.filterChainProvider.get();
                OutOfOrderUatFilter locationFilter = (OutOfOrderUatFilter) this.locationFilterProvider.get();
                EventFilterAlt speedFilter = (EventFilterAlt) this.speedFilterProvider.get();
                // Built directly rather than from a provider, so each event queue gets its own
                // WeirdLocationFilter.
                WeirdLocationFilter buffer = new WeirdLocationFilter();
                EventFilterSettings config = (EventFilterSettings) this.bufferProvider.get();
                ConfigurationSnapshot logger = (ConfigurationSnapshot) this.filterProvider.get();
                HealthCheck scope = (HealthCheck) this.loggerProvider.get();
                kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.coroutineScopeProvider.get();
                // Argument order: filter chain, out-of-order filter, alt filter, the new
                // WeirdLocationFilter, settings, configuration snapshot, health check, coroutine
                // scope.
                return new EventQueueImpl(filterChain, locationFilter, speedFilter, buffer, config, logger, scope, coroutineScope);
            }
            default: {
                // These two fields are already typed InstanceFactory, so only their values need
                // casting.
                IdleStateFactory idleFactory = (IdleStateFactory) this.filterProvider.get();
                UaBurstStateFactory uaBurstFactory = (UaBurstStateFactory) this.coroutineScopeProvider.get();
                // These casts hold only for instances made by the all-InstanceFactory constructor. An
                // instance from the other constructor has queueType 0 and never reaches this
                // branch.
                DrivingStateFactory drivingFactory = (DrivingStateFactory) ((InstanceFactory) this.filterChainProvider).get();
                GpsBurstStateFactory gpsBurstFactory = (GpsBurstStateFactory) ((InstanceFactory) this.locationFilterProvider).get();
                FlyingStateFactory flyingFactory = (FlyingStateFactory) ((InstanceFactory) this.speedFilterProvider).get();
                SuspendedStateFactory suspendedFactory = (SuspendedStateFactory) ((InstanceFactory) this.bufferProvider).get();
                DeadStateFactory deadFactory = (DeadStateFactory) ((InstanceFactory) this.loggerProvider).get();
                // The seven state factories are passed in the order idle, UaBurst, driving,
                // GpsBurst, flying, suspended, dead.
                return new StateRouter(idleFactory, uaBurstFactory, drivingFactory, gpsBurstFactory, flyingFactory, suspendedFactory, deadFactory);
            }
        }
    }
}
