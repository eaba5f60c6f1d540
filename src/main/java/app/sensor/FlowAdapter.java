/*
 * Adapts an upstream flow by wrapping each downstream collector in a variant-specific collector
 * and collecting the upstream into that wrapper, so values reach the downstream only through it.
 * The variant fixed at construction picks both the wrapper class and the concrete type the
 * upstream is cast to. A mismatched pair fails with ClassCastException when collection starts, not
 * when the adapter is built. A new wrapper is made on every collect call, so separate collections
 * never share a wrapper object.
 */
package app.sensor;

import com.talvario.dwdemo.onRamp.viewmodel.OnRampViewModel$special$$inlined$map$1$2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.DistinctFlowImpl;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlowImpl;

import zendesk.messaging.android.internal.conversationscreen.ConversationScreenViewModel$conversationId$$inlined$mapNotNull$1$2;

public final class FlowAdapter implements Flow {
    // Selects the upstream type and the collector that wraps the downstream collector.
    public final int variant;
    /**
     * Stored as a plain Flow and cast only inside collect, so the caller must pair it with the
     * variant that expects its type.
     */
    public final Flow upstream;

    public FlowAdapter(Flow flow, int i) {
        this.variant = i;
        this.upstream = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object objCollect2;
        Object objCollect3;
        Object objCollect4;
        Object objCollect5;
        Object objCollect6;
        // Case 0 needs a kotlinx.coroutines.flow.SharedFlow upstream, case 1 a DistinctFlowImpl, case 2 a
        // TransformedFlowCollector, case 3 a SwitchingFlow and case 4 a
        // kotlinx.coroutines.flow.StateFlow. Any other value needs a StateFlowImpl.
        switch (this.variant) {
            case 0:
                ForegroundStateFilter foregroundStateFilter = new ForegroundStateFilter(flowCollector);
                objCollect6 = ((kotlinx.coroutines.flow.SharedFlow) this.upstream).collect(foregroundStateFilter, continuation);
                // When the upstream suspends, the COROUTINE_SUSPENDED marker must be returned
                // unchanged so the coroutine machinery can resume this call later; any other
                // result means collection finished, and Unit is returned. Every case repeats this
                // check.
                if (objCollect6 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return objCollect6;
                }
                return Unit.INSTANCE;
            case 1:
                StateChangeCollector stateChangeCollector = new StateChangeCollector(flowCollector);
                objCollect5 = ((DistinctFlowImpl) this.upstream).collect(stateChangeCollector, continuation);
                if (objCollect5 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return objCollect5;
                }
                return Unit.INSTANCE;
            case 2:
                Flow flow = this.upstream;
                ResetFilter resetFilter = new ResetFilter(flowCollector);
                Object objCollect7 = ((TransformedFlowCollector) flow).collect(resetFilter, continuation);
                if (objCollect7 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return objCollect7;
                }
                return Unit.INSTANCE;
            case 3:
                PlantingFilterFlow plantingFilterFlow = new PlantingFilterFlow(flowCollector);
                objCollect4 = ((SwitchingFlow) this.upstream).collect(plantingFilterFlow, continuation);
                if (objCollect4 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return objCollect4;
                }
                return Unit.INSTANCE;
            case 4:
                // Cases 4 and default wrap the downstream collector in collector classes declared
                // outside app.sensor.
                OnRampViewModel$special$$inlined$map$1$2 mapCollector = new OnRampViewModel$special$$inlined$map$1$2(flowCollector);
                objCollect3 = ((kotlinx.coroutines.flow.StateFlow) this.upstream).collect(mapCollector, continuation);
                if (objCollect3 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return objCollect3;
                }
                return Unit.INSTANCE;
            // Any variant from 5 upward, and any negative one, lands here.
            default:
                ConversationScreenViewModel$conversationId$$inlined$mapNotNull$1$2 conversationIdCollector = new ConversationScreenViewModel$conversationId$$inlined$mapNotNull$1$2(flowCollector);
                objCollect2 = ((StateFlowImpl) this.upstream).collect(conversationIdCollector, continuation);
                if (objCollect2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return objCollect2;
                }
                return Unit.INSTANCE;
        }
    }
}
