/*
 * Dagger provider whose get builds one of four objects, chosen by variant: a PowerModeFlow, a
 * TupleProcessor, a UaRequesterImpl or a StateRunnerImpl. Each build pulls its dependencies from
 * the five held providers and casts each one to the provider type that variant expects. The
 * providers must therefore be passed in the order and with the types the variant uses. A new
 * object is built on every call, and nothing is cached here.
 */
package app.sensor;

import android.os.PowerManager;

import app.badnews.BadNewsDelivery;
import config.ConfigRefresher;


import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.diagnostics.ConfigurationSnapshot;
import listener.ExperimentListener;
import app.permissions.PermissionChecker;
import app.providers.PermissionCheckerProvider;
import app.time.TimeProvider2;

import com.talvario.mobilesdk.zentetra.internal.datasources.activity.ActivityRecognitionSource;
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequesterImpl;
import com.talvario.mobilesdk.zentetra.internal.event.EventListener;
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateHandlerProvider;
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateRunnerImpl;

import drareria.DrareRiaEventSource;

public final class ProviderFactory3 implements dagger.internal.Provider {
    public final int variant;
    /**
     * What each of the five providers supplies depends on variant, and for variant 0 the second
     * constructor fills them.
     */
    public final Provider first;
    public final javax.inject.Provider second;
    public final javax.inject.Provider third;
    public final javax.inject.Provider fourth;
    public final javax.inject.Provider fifth;

    public ProviderFactory3(int variant, Provider first, javax.inject.Provider second, javax.inject.Provider third, javax.inject.Provider fourth, javax.inject.Provider fifth) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                // Here third supplies the FilterEngineTimeProvider and fourth the PowerManager,
                // which matches how the variant-0 constructor stores them.
                return new PowerModeFlow((BroadcastSource) ((SystemServiceProvider) first).get(), (BuildMaster) ((dagger.internal.Provider) second).get(), (PowerManager) ((SystemServiceProvider) fourth).get(), (FilterEngineTimeProvider) ((dagger.internal.Provider) third).get(), (IntentFactory) ((ContextProvider) fifth).get());
            case 1: {
                TickEngine tickEngine = (TickEngine) first.get();
                TupleSink2 tupleSink = (TupleSink2) ((dagger.internal.Provider) second).get();
                // The settings come from the static TupleDefaults.settings rather than from a
                // provider, and checkNotNull throws NullPointerException if that field is null.
                DelayUntilStartConfig settings = TupleDefaults.settings;
                Preconditions.checkNotNull(settings);
                StartSignal startSignal = (StartSignal) ((dagger.internal.Provider) third).get();
                DrareRiaEventSource eventSource = (DrareRiaEventSource) ((Provider) fourth).get();
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) ((dagger.internal.Provider) fifth).get();
                return new TupleProcessor(tickEngine, tupleSink, settings, startSignal, eventSource, scope);
            }
            case 2:
                // fifth is not called. Its dagger.internal.InstanceFactory's instance field is read directly.
                return new UaRequesterImpl((TimeProvider2) ((StateSupplier) first).get(), (EventListener) second.get(), (ActivityRecognitionSource) third.get(), (PermissionChecker) ((PermissionCheckerProvider) fourth).get(), (ConfigurationSnapshot) ((dagger.internal.InstanceFactory) fifth).get());
            default:
                // Any variant other than 0, 1 or 2 builds a StateRunnerImpl, and as in variant 2,
                // first must be a StateSupplier.
                return new StateRunnerImpl((TimeProvider2) ((StateSupplier) first).get(), (StateHandlerProvider) second.get(), (BadNewsDelivery) third.get(), (ExperimentListener) fourth.get(), (ConfigRefresher) fifth.get());
        }
    }

    /**
     * Constructor for variant 0. Its parameter list puts fourth before third, so the PowerManager
     * provider goes in the third position and the time provider in the fourth.
     */
    public ProviderFactory3(SystemServiceProvider first, dagger.internal.Provider second, SystemServiceProvider fourth, dagger.internal.Provider third, ContextProvider fifth) {
        this.variant = 0;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.fifth = fifth;
    }
}
