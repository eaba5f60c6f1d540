/*
 * Returns a new cold flow on each observeStates call, built with the flow builder from a fresh
 * SensorStateFlowBlock.
 */
package app.sensor;

import com.dratetec.mobilesdk.drareria.internal.SensorStateFlowBlock;

import kotlinx.coroutines.flow.Flow;

public final class PlaybackAudioStateSource implements SensorStateSource {
    @Override
    public final Flow observeStates(long encodedMetadata) {
        SensorStateFlowBlock sensorStateHandler = new SensorStateFlowBlock(2, null);
        return kotlinx.coroutines.flow.FlowKt.flow(sensorStateHandler);
    }
}
