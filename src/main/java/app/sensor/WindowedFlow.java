/*
 * Wraps a shared flow so that each collector receives its values through a StateMatchFilter sized
 * by windowSize. A fresh filter is made on every collect call, so no filter is shared between
 * collectors. The call returns the suspension marker when the upstream collect suspends, and Unit
 * otherwise.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class WindowedFlow implements kotlinx.coroutines.flow.Flow {
    public final kotlinx.coroutines.flow.SharedFlow upstream;
    public final int windowSize;

    public WindowedFlow(kotlinx.coroutines.flow.MutableSharedFlow upstream, int windowSize) {
        this.upstream = upstream;
        this.windowSize = windowSize;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector collector, Continuation continuation) {
        StateMatchFilter stateMatchFilter = new StateMatchFilter(collector, this.windowSize);
        Object objCollect = this.upstream.collect(stateMatchFilter, continuation);
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
