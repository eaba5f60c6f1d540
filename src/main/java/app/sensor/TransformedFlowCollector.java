/*
 * Flow that wraps each downstream collector in a StateTimeoutCollector2 built with the shared
 * StateTimeoutCollector and StateTimeoutConfiguration, then collects the upstream SharedFlow into
 * it.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformedFlowCollector implements Flow {
    public final kotlinx.coroutines.flow.SharedFlow flow;
    public final StateTimeoutCollector transformer;
    public final StateTimeoutConfiguration contextHolder;

    /**
     * Parameters arrive in reverse of the field order: configuration, collector, then the upstream
     * SharedFlow.
     */
    public TransformedFlowCollector(
        StateTimeoutConfiguration configuration,
        StateTimeoutCollector collector,
        kotlinx.coroutines.flow.SharedFlow main) {
        this.flow = main;
        this.transformer = collector;
        this.contextHolder = configuration;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation completion) {
        StateTimeoutCollector2 wrappedCollector = new StateTimeoutCollector2(collector, transformer, contextHolder);
        Object result = this.flow.collect(wrappedCollector, completion);

        // Collecting a SharedFlow does not complete normally, so collection ends through
        // cancellation or an exception. A suspension marker must still be returned unchanged.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }
}
