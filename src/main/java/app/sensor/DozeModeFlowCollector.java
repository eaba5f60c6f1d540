/*
 * Flow collector whose behaviour depends on kind. Kind 0 logs each Boolean doze-mode value as a
 * debug entry. Any other kind treats each value as a suspending function and runs it.
 */
package app.sensor;

import drareria.SensorLogger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

public final class DozeModeFlowCollector implements FlowCollector {
    public static final DozeModeFlowCollector LOGGING_INSTANCE = new DozeModeFlowCollector(0);
    public static final DozeModeFlowCollector FUNCTION_INSTANCE = new DozeModeFlowCollector(1);
    public final int kind;

    public DozeModeFlowCollector(int i) {
        this.kind = i;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects Boolean values. Any other type fails with ClassCastException, and
                // a null fails on unboxing.
                boolean booleanValue = (Boolean) obj;
                CompositeLogger.INSTANCE.logDebug("DozeModeLogger", "Doze mode changed", java.util.Collections.singletonMap("enabled", String.valueOf(booleanValue)), null);
                return Unit.INSTANCE;
            default:
                Object objInvoke = ((Function1) obj).invoke(continuation);
                // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends. Any other
                // result is replaced by Unit, because emit's result carries no value.
                return objInvoke != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objInvoke;
        }
    }
}
