package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

public final class FunctionEmitter implements FlowCollector {

    public static final FunctionEmitter instance = new FunctionEmitter();

    // Each emitted value is a suspend function that is run with the collector's continuation.
    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Object objInvoke = ((Function1) obj).invoke(continuation);
        // COROUTINE_SUSPENDED must be returned unchanged so the caller suspends. Any other result
        // is replaced by Unit.
        if (objInvoke == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objInvoke;
        }
        return Unit.INSTANCE;
    }
}
