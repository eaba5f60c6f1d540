/*
 * Adapts one source object to a flow, with the variant choosing the behaviour. Variant 0 passes a
 * flow's values through a RunningFoldCollector, and variant 1 passes a shared flow's values
 * through a PositiveValueFilter. Any other variant emits the source itself. Each branch returns
 * the suspension marker unchanged when the inner call suspends, and Unit otherwise.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class CollectWrapper implements kotlinx.coroutines.flow.Flow {
    public final int variant;
    public final Object source;

    public CollectWrapper(int variant, Object source) {
        this.variant = variant;
        this.source = source;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        // For variant 0 the source must be a Flow and for variant 1 a SharedFlow, or the cast
        // throws ClassCastException.
        Object obj = this.source;
        switch (this.variant) {
            case 0:
                RunningFoldCollector runningFoldCollector = new RunningFoldCollector(collector);
                Object objCollect = ((kotlinx.coroutines.flow.Flow) obj).collect(runningFoldCollector, continuation);
                return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : unit;
            case 1:
                PositiveValueFilter positiveValueFilter = new PositiveValueFilter(collector);
                Object objCollect2 = ((kotlinx.coroutines.flow.SharedFlow) obj).collect(positiveValueFilter, continuation);
                return objCollect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect2 : unit;
            default:
                // Emits the held value once.
                Object objEmit = collector.emit(obj, continuation);
                return objEmit == CoroutineSingletons.COROUTINE_SUSPENDED ? objEmit : unit;
        }
    }
}
