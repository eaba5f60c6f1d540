/*
 * Flow that collects upstream through one of four wrapping collectors, chosen by kind, each built
 * from the downstream collector alone with no extra argument. As in the other kind-switched flows,
 * the suspension marker is returned as is so the caller can resume later, and any completed result
 * becomes Unit.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ItemFlowCollector implements Flow {
    /**
     * 0 selects the sensor data filter, 1 the enabled-state mapper and 2 the type check; any other
     * value selects the config flag collector.
     */
    public final int kind;
    public final Flow upstream;

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                SensorDataFilter sensorDataFilter = new SensorDataFilter(collector);
                Object result = this.upstream.collect(sensorDataFilter, continuation);
                // Same test as the other flows, written the other way round: the marker passes
                // through, and anything else becomes Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 1: {
                EnabledStateMapper enabledStateMapper = new EnabledStateMapper(collector);
                Object result = this.upstream.collect(enabledStateMapper, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 2: {
                TypeCheckCollector typeCheckCollector = new TypeCheckCollector(collector);
                Object result = this.upstream.collect(typeCheckCollector, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            // Every kind other than 0, 1 and 2 takes this branch.
            default: {
                ConfigFlagCollector configFlagCollector = new ConfigFlagCollector(collector);
                Object result = this.upstream.collect(configFlagCollector, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
        }
    }

    public ItemFlowCollector(Flow upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }
}
