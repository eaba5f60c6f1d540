/*
 * Builds a new component object on every get() call, with the kind chosen by the fixed mode: a
 * HeartbeatManager, PipelineRunner, DrivingStateController or, for any other mode value, a
 * BatteryObserverImpl. Each branch reads the six stored providers in field order and passes their
 * results to the matching constructor in that same order. Fields are set once in the constructor
 * and never change, so one instance yields the same kind of object each time. Whether the
 * dependencies inside are shared between calls depends on the providers passed in.
 */
package app.sensor;

import android.os.PowerManager;

import app.device.BuildVersion;

import javax.inject.Provider;
import app.diagnostics.DiagnosticEventSink;
import app.zentetra.di.ServiceProvider;
import app.flow.CallbackFlowFactory;
import app.time.ElapsedTimeProvider;
import com.talvario.mobilesdk.zentetra.internal.battery.BatteryObserverImpl;
import com.talvario.mobilesdk.zentetra.internal.battery.BatteryWakeupTriggerScheduler;

/** Builds one of several components, chosen by {@code mode}. */
public final class BatteryDetectorProvider implements dagger.internal.Provider {
    public final dagger.internal.Provider firstProvider;
    public final Provider secondProvider;
    public final dagger.internal.Provider thirdProvider;
    public final Provider fourthProvider;
    public final dagger.internal.Provider fifthProvider;
    public final Provider sixthProvider;
    /**
     * Selects the branch in get(). Values 0, 1 and 2 have their own cases, and every other value,
     * such as 3 or -1, falls to the battery observer branch.
     */
    public final int mode;

    /**
     * Field types are looser than each mode needs. Modes 0 to 2 cast the ValueProvider fields to
     * dagger.internal.Provider. The default mode casts firstProvider, thirdProvider and fifthProvider to
     * ServiceProvider, ServiceFactory5 and ServiceFactory9. Callers must pass provider classes
     * that match the mode, or get() throws ClassCastException.
     */
    public BatteryDetectorProvider(
        dagger.internal.Provider firstProvider, Provider secondProvider,
        dagger.internal.Provider thirdProvider, Provider fourthProvider,
        dagger.internal.Provider fifthProvider, Provider sixthProvider,
        int mode) {
        this.mode = mode;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    @Override
    public final Object get() {
        // Each branch calls the providers from first to sixth, so any side effects in them happen
        // in that order. A provider whose result does not match this mode's cast fails here with
        // ClassCastException on the first call, not at construction.
        switch (this.mode) {
            case 0:
                ConfigStateProvider dependency1 = (ConfigStateProvider)this.firstProvider.get();
                app.dispatch2.DispatcherProvider2 dependency1e = (app.dispatch2.DispatcherProvider2)((dagger.internal.Provider)this.secondProvider).get();
                DrareRiaStore dependency2e = (DrareRiaStore)this.thirdProvider.get();
                SensorLifecycle4 dependency3e = (SensorLifecycle4)((dagger.internal.Provider)this.fourthProvider).get();
                HeartbeatFactory dependency4e = (HeartbeatFactory)this.fifthProvider.get();
                // Unlike modes 1 and 2, this branch does not call get() on the sixth provider. The
                // provider itself goes to HeartbeatManager, which can then fetch that dependency
                // later or more than once.
                dagger.internal.Provider dependency5e = (dagger.internal.Provider)this.sixthProvider;
                return new HeartbeatManager(dependency1, dependency1e, dependency2e, dependency3e, dependency4e, dependency5e);
            case 1:
                DrareRiaStore dependency1c = (DrareRiaStore)this.firstProvider.get();
                SensorHub dependency1e2 = (SensorHub)((dagger.internal.Provider)this.secondProvider).get();
                ProcessorConfigBinder dependency2c = (ProcessorConfigBinder)this.thirdProvider.get();
                FlowSource dependency3c = (FlowSource)((dagger.internal.Provider)this.fourthProvider).get();
                EngineConfiguration dependency4c = (EngineConfiguration)this.fifthProvider.get();
                dagger.internal.Provider dependency2e3 = (dagger.internal.Provider)this.sixthProvider;
                SensorCollectionObserver dependency5c = (SensorCollectionObserver)dependency2e3.get();
                return new PipelineRunner(dependency1c, dependency1e2, dependency2c, dependency3c, dependency4c, dependency5c);
            case 2:
                DrareRiaStore dependency1d = (DrareRiaStore)this.firstProvider.get();
                SessionLifecycle dependency1e3 = (SessionLifecycle)((dagger.internal.Provider)this.secondProvider).get();
                SensorLifecycle4 dependency2d = (SensorLifecycle4)this.thirdProvider.get();
                SessionController dependency1e4 = (SessionController)((dagger.internal.Provider)this.fourthProvider).get();
                FlowSource dependency3d = (FlowSource)this.fifthProvider.get();
                dagger.internal.Provider dependency2e4 = (dagger.internal.Provider)this.sixthProvider;
                IdentifierSource dependency4d = (IdentifierSource)dependency2e4.get();
                return new DrivingStateController(dependency1d, dependency1e3, dependency2d, dependency1e4, dependency3d, dependency4d);
            default:
                // Here the first, third and fifth fields are narrowed to ServiceProvider,
                // IndexedScopeFactory and ChainedFactory before get(). The second, fourth and
                // sixth are used as plain javax Providers with no extra cast.
                CallbackFlowFactory dependency0 = (CallbackFlowFactory)((ServiceProvider)this.firstProvider).get();
                BuildVersion dependency1g = (BuildVersion)this.secondProvider.get();
                BatteryWakeupTriggerScheduler dependency2 = (BatteryWakeupTriggerScheduler)((app.sensor.IndexedScopeFactory)this.thirdProvider).get();
                PowerManager dependency3 = (PowerManager)this.fourthProvider.get();
                ElapsedTimeProvider dependency4 = (ElapsedTimeProvider)((app.sensor.ChainedFactory)this.fifthProvider).get();
                DiagnosticEventSink dependency5 = (DiagnosticEventSink)this.sixthProvider.get();
                return new BatteryObserverImpl(dependency0, dependency1g, dependency2, dependency3, dependency4, dependency5);
        }
    }
}
