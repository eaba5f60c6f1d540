/*
 * Flow of BatteryTuple that wraps each downstream collector in a BatteryIntentMapper, together
 * with the shared PowerModeFlow and BatteryConfiguration, and collects the upstream flow into it.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.BatteryTuple;

public final class TransformLatestCollector implements Flow<BatteryTuple> {
    public final Flow flow;
    public final PowerModeFlow handler;
    public final BatteryConfiguration context;

    public TransformLatestCollector(
        Flow main,
        PowerModeFlow handler,
        BatteryConfiguration dispatcher) {
        this.flow = main;
        this.handler = handler;
        this.context = dispatcher;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        BatteryIntentMapper wrappedCollector = new BatteryIntentMapper(collector, this.handler, this.context);
        Object result = flow.collect(wrappedCollector, continuation);
        // If upstream collection suspends, the COROUTINE_SUSPENDED marker must be passed back
        // unchanged so the caller is resumed later. Any other result is replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
