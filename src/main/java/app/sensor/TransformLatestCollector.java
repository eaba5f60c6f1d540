package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest;

public final class TransformLatestCollector implements Flow {
    public final ChannelFlowTransformLatest flow;
    public final PowerModeFlow handler;
    public final DefaultSensorFilter context;

    public TransformLatestCollector(
        ChannelFlowTransformLatest main,
        PowerModeFlow handler,
        DefaultSensorFilter dispatcher) {
        this.flow = main;
        this.handler = handler;
        this.context = dispatcher;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // A new BatteryIntentMapper wraps the downstream collector on every collect call, while
        // handler and context are shared.
        BatteryIntentMapper wrappedCollector = new BatteryIntentMapper(collector, this.handler, this.context);
        Object result = flow.collect(wrappedCollector, continuation);
        // COROUTINE_SUSPENDED must pass through unchanged so the caller can resume later. Any
        // other result becomes Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
