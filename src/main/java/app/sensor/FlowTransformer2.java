/*
 * Wraps an upstream Flow so that each collection passes values through a collector built around
 * the ScreenAwareFlowProvider, with variant choosing which collector class is used.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowTransformer2 implements Flow {
    public final int variant;
    public final Flow upstream;
    public final ScreenAwareFlowProvider transform;

    public FlowTransformer2(Flow upstream, ScreenAwareFlowProvider transform, int variant) {
        this.variant = variant;
        this.upstream = upstream;
        this.transform = transform;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Variant 0 wraps the downstream collector in a UiEventTupleCollector; any other value
        // uses a TransformingCollector.
        switch (this.variant) {
            case 0: {
                Object result = this.upstream.collect(new UiEventTupleCollector(collector, this.transform), continuation);
                // A suspended collection hands back the suspension marker so the caller suspends
                // too; any other result is replaced by Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            default: {
                Object result = this.upstream.collect(new TransformingCollector(collector, this.transform), continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
        }
    }
}
