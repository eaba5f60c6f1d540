/*
 * Collector whose emitted values are suspend functions. Each emit invokes the value with the
 * caller's continuation and returns the suspend marker if the function suspended, otherwise Unit.
 * The two shared instances differ only in kind, and both branches run the same steps.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

public final class FunctionFlowCollector implements FlowCollector {
    public static final FunctionFlowCollector CANCEL_SINGLETON = new FunctionFlowCollector(0);
    public static final FunctionFlowCollector RESUME_SINGLETON = new FunctionFlowCollector(1);
    public final int kind;


    public FunctionFlowCollector(int kind) {
        this.kind = kind;
    }
    @Override
    public final Object emit(Object object, Continuation continuation) {
        int i = this.kind;
        // A value that is not a Function1 throws ClassCastException before kind is checked.
        Function1 function1 = (Function1) object;
        switch (i) {
            case 0:
                Object obj = function1.invoke(continuation);
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            default:
                Object obj2 = function1.invoke(continuation);
                return obj2 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj2 : Unit.INSTANCE;
        }
    }
}
