/*
 * SensorWindowSource that ignores the window id and, on every call, returns a new cold flow built
 * from a fresh ScreenStateFlowBlock.
 */
package app.sensor;

import com.dratetec.mobilesdk.drareria.internal.ScreenStateFlowBlock;

import kotlinx.coroutines.flow.Flow;

public final class TimedFlowProvider implements SensorWindowSource {


    @Override
    public Flow observeWindow(long windowId) {
        ScreenStateFlowBlock block = new ScreenStateFlowBlock(2, null);

        return kotlinx.coroutines.flow.FlowKt.flow(block);
    }
}
