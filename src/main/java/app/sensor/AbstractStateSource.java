package app.sensor;

import com.dratetec.mobilesdk.drareria.internal.StateSourceDefaultBlock;
import com.dratetec.mobilesdk.drareria.internal.StateSourceTransformBlock;

import kotlinx.coroutines.flow.StateFlowImpl;

/**
 * Subclasses supply only createSourceFlow. createCombinedFlow runs stateFlow through a transform
 * block that keeps a reference to this source.
 */
public abstract class AbstractStateSource {
    /**
     * Created from a null argument, so code reading this flow must allow for null.
     */
    public final StateFlowImpl stateFlow = kotlinx.coroutines.flow.f_2.a(null);

    public abstract kotlinx.coroutines.flow.Flow createSourceFlow(TupleConfiguration sensorConfig);

    public kotlinx.coroutines.flow.Flow createBufferedFlow() {
        StateSourceDefaultBlock block = new StateSourceDefaultBlock(2, null);
        return kotlinx.coroutines.flow.FlowKt.flow(block);
    }

    public kotlinx.coroutines.flow.Flow createCombinedFlow() {
        StateSourceTransformBlock transform = new StateSourceTransformBlock(this, null);
        return kotlinx.coroutines.flow.f_2.I(this.stateFlow, transform);
    }
}
