/*
 * Wraps an upstream flow so that each collection passes values through a variant-specific
 * collector before they reach the downstream collector. Unlike FlowAdapter, it uses the upstream
 * as a plain Flow, so any flow type works with every variant. Variants 0 to 5 each wrap the
 * downstream collector in their own class, while any other value drops null values through
 * filterNotNull instead.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class SwitchingFlow implements Flow {
    // Selects which collector wraps the downstream collector.
    public final int variant;
    /**
     * Never cast, so no upstream type is required; FlowAdapter's variant 3 casts its own upstream
     * to this class.
     */
    public final Flow upstream;

    public SwitchingFlow(Flow flow, int i) {
        this.variant = i;
        this.upstream = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object objCollect;
        Object objCollect2;
        Object objCollect3;
        Object objCollect4;
        Object objCollect5;
        Object objCollect6;
        Object objCollect7;
        switch (this.variant) {
            case 0:
                // A fresh wrapper is built on each collect call, so repeated or concurrent
                // collections never share a wrapper object.
                BooleanValueFlow booleanValueFlow = new BooleanValueFlow(flowCollector);
                objCollect7 = this.upstream.collect(booleanValueFlow, continuation);
                // Returning the COROUTINE_SUSPENDED marker unchanged lets the caller suspend and
                // be resumed later; any other result means the upstream finished, and Unit is
                // returned.
                if (objCollect7 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return objCollect7;
                }
                return Unit.INSTANCE;
            case 1:
                FlagCollector flagCollector = new FlagCollector(flowCollector);
                objCollect6 = this.upstream.collect(flagCollector, continuation);
                if (objCollect6 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return objCollect6;
                }
                return Unit.INSTANCE;
            case 2:
                PositiveCountMapper positiveCountMapper = new PositiveCountMapper(flowCollector);
                objCollect5 = this.upstream.collect(positiveCountMapper, continuation);
                if (objCollect5 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return objCollect5;
                }
                return Unit.INSTANCE;
            case 3:
                MovementDetectorEnabledFilter movementDetectorEnabledFilter = new MovementDetectorEnabledFilter(flowCollector);
                objCollect4 = this.upstream.collect(movementDetectorEnabledFilter, continuation);
                if (objCollect4 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return objCollect4;
                }
                return Unit.INSTANCE;
            case 4:
                CrashDetectionFilter crashDetectionFilter = new CrashDetectionFilter(flowCollector);
                objCollect3 = this.upstream.collect(crashDetectionFilter, continuation);
                if (objCollect3 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return objCollect3;
                }
                return Unit.INSTANCE;
            case 5:
                ValidSampleFilter validSampleFilter = new ValidSampleFilter(flowCollector);
                objCollect2 = this.upstream.collect(validSampleFilter, continuation);
                if (objCollect2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return objCollect2;
                }
                return Unit.INSTANCE;
            default:
                // Here the downstream collector goes straight to the filterNotNull flow without a
                // wrapper, so variants 6 and up, and negatives, only drop null values.
                objCollect = FlowKt.filterNotNull(this.upstream).collect(flowCollector, continuation);
                if (objCollect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return objCollect;
                }
                return Unit.INSTANCE;
        }
    }
}
