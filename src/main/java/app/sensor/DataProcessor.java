package app.sensor;

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData;
import com.dratetec.mobilesdk.drareria.internal.ol0;
import com.dratetec.mobilesdk.drareria.internal.rl0;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.StateFlowImpl;

public abstract class DataProcessor {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final StateFlowImpl stateFlow;
    public final StateFlowImpl flow;

    public DataProcessor(kotlinx.coroutines.CoroutineScope scope) {
        this.scope = scope;
        // Both fields refer to one state flow, which holds null until a value is set.
        StateFlowImpl stateFlowA = kotlinx.coroutines.flow.f_2.a(null);
        this.stateFlow = stateFlowA;
        this.flow = stateFlowA;
    }

    public abstract Object process(TupleConfiguration configuration2, BaseData baseData, ol0 continuation);

    /**
     * Returns a new function on each call.
     */
    public Function1 createTransform() {
        return new rl0(this);
    }
}
