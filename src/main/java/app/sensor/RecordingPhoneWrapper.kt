/*
 * Decorates another step counter: both of its streams come from the delegate and are wrapped in a
 * bound operator holding a RecordPhoneLambda bound to this wrapper.
 */
package app.sensor

import app.converter.DataConverter
import com.dratetec.mobilesdk.drareria.internal.RecordPhoneLambda
import kotlinx.coroutines.flow.Flow

/**
 * Wraps a [StepCounter] so that its step counts pass through the recorder.
 */
internal class RecordingPhoneWrapper(
    private val delegate: StepCounter,
    val recorderSink: PayloadSink,
    converter: DataConverter,
) : StepCounter {
    /**
     * Each call asks the delegate for a fresh flow and wraps it again, so separate calls get
     * separate wrappers.
     */
    override fun stepCounts(): Flow<Int> =
        BoundFlowOperator(delegate.stepCounts(), RecordPhoneLambda(this), 8) as Flow<Int>
    override fun stepCountsSince(elapsedRealTimeMs: Long): Flow<Int> =
        BoundFlowOperator(delegate.stepCountsSince(elapsedRealTimeMs), RecordPhoneLambda(this), 8) as Flow<Int>
}
