/*
 * Flow adapter that, when collected, wraps the downstream collector in one of three filtering
 * collectors and collects the upstream into that wrapper, so values reach the caller only through
 * the filter. Nothing runs until collect is called, and each call builds a fresh filter around the
 * given collector.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.DistinctFlowImpl;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlowImpl;

import zendesk.conversationkit.android.internal.ConnectivityObserver$awaitConnection$$inlined$filter$1$2;

/**
 * Before collecting, the upstream is wrapped in a filtering collector chosen by kind. The
 * upstream's type must match that kind: 0 needs DistinctFlowImpl, 1 needs
 * kotlinx.coroutines.flow.SharedFlow, and any other value needs StateFlowImpl. A mismatch throws
 * ClassCastException when collect runs.
 */
public final class FlowCollectorWrapper implements Flow {
    public final int kind;
    public final Flow upstream;

    public FlowCollectorWrapper(Flow upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    final public Object collect(FlowCollector collector, Continuation continuation) {
        switch (this.kind) {
            case 0:
                InitialStateFilter2 initialStateFilter = new InitialStateFilter2(collector);
                Object collectResult = ((DistinctFlowImpl) this.upstream).collect(initialStateFilter, continuation);
                // The suspend marker is returned unchanged so the caller suspends too. Any other
                // result, including normal completion, becomes Unit. The other two branches follow
                // the same rule.
                return (collectResult == CoroutineSingletons.COROUTINE_SUSPENDED) ? collectResult : Unit.INSTANCE;
            case 1:

                LocationStreamFilter filter = new LocationStreamFilter(collector);
                // Kind 1 uses LocationStreamFilter over the shared upstream, and the default kind
                // uses the connectivity filter over a StateFlowImpl.
                Object obj = ((kotlinx.coroutines.flow.SharedFlow) this.upstream).collect(filter, continuation);
                return (obj == CoroutineSingletons.COROUTINE_SUSPENDED) ? obj : Unit.INSTANCE;
            default:
                ConnectivityObserver$awaitConnection$$inlined$filter$1$2 connectionFilter =
                        new ConnectivityObserver$awaitConnection$$inlined$filter$1$2(collector);
                Object stateResult = ((StateFlowImpl) this.upstream).collect(connectionFilter, continuation);
                return (stateResult == CoroutineSingletons.COROUTINE_SUSPENDED) ? stateResult : Unit.INSTANCE;
        }
    }
}
