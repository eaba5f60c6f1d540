/*
 * Base for processors that turn one BaseData into another under a TupleConfiguration subtype,
 * through a suspending process call tied to the given coroutine scope. A single MutableStateFlow,
 * starting at null, is exposed through both stateFlow and flow. createTransform wraps this
 * processor in a DataProcessorConfigHandler so it can be used as a one-argument function.
 */
package app.sensor;

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData;
import com.dratetec.mobilesdk.drareria.internal.DataProcessorConfigHandler;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

public abstract class DataProcessor<T extends TupleConfiguration> {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableStateFlow stateFlow;
    public final MutableStateFlow flow;

    public DataProcessor(kotlinx.coroutines.CoroutineScope scope) {
        this.scope = scope;
        MutableStateFlow stateFlowA = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
        this.stateFlow = stateFlowA;
        // Both fields point to the same flow object, so a value set through one is seen through
        // the other.
        this.flow = stateFlowA;
    }

    public abstract Object process(T configuration2, BaseData baseData, Continuation<? super BaseData> continuation);

    public Function1 createTransform() {
        return new DataProcessorConfigHandler(this);
    }
}
