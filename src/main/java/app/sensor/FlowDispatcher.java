/*
 * Flow that puts a wrapping collector between upstream and the downstream collector, with kind
 * choosing the wrapper class and argument giving that wrapper its helper object. collect builds
 * the wrapper from the downstream collector and argument, collects upstream through it, and passes
 * the coroutine suspension marker back unchanged; any other completion value becomes Unit. The
 * expected types of upstream and argument depend on kind and are checked only by casts inside
 * collect, so a mismatch shows up as ClassCastException when collection starts, not at
 * construction.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest;

public final class FlowDispatcher implements Flow {
    /**
     * Kinds 0 to 8 each have their own branch; every other value uses the user-activity branch.
     */
    public final int kind;
    public final Flow upstream; // upstream of the outflow
    /**
     * Cast in collect to the helper type for kind, for example Function1 for kind 0 and
     * DeviceIdleMonitor for kind 1.
     */
    public final Object argument;

    public FlowDispatcher(Flow upstream, Object argument, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.argument = argument;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {

        switch (this.kind) {
            case 0: {
                // Kind 0 needs a SampledFlow upstream and a Function1 argument, which the
                // collector applies to items.
                Object result = ((SampledFlow) this.upstream).collect(
                        new FunctionApplyingCollector(collector, (Function1) this.argument), continuation);
                // Returning COROUTINE_SUSPENDED tells the caller that collection paused and will
                // resume through continuation; a completed result is reported as Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 1: {
                DeviceIdleCollector deviceIdleCollector = new DeviceIdleCollector(collector, (DeviceIdleMonitor) this.argument);
                Object result = this.upstream.collect(deviceIdleCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 2: {
                WifiTupleForwardingCollector wifiCollector = new WifiTupleForwardingCollector(collector, (WifiTupleCollector) this.argument);
                // Kinds 2 and 5 need a ChannelFlowTransformLatest upstream; the other kinds accept
                // any Flow.
                Object result = ((ChannelFlowTransformLatest) this.upstream).collect(wifiCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 3: {
                PowerModeCollector powerModeCollector = new PowerModeCollector(collector, (PowerModeFlow) this.argument);
                Object result = this.upstream.collect(powerModeCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 4: {
                RecordingModeCollector recordingModeCollector = new RecordingModeCollector(collector, (RecordingModeController) this.argument);
                Object result = this.upstream.collect(recordingModeCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 5: {
                TransformingCollector transformingCollector = new TransformingCollector(collector, (FlowTransformer) this.argument);
                Object result = ((ChannelFlowTransformLatest) this.upstream).collect(transformingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 6: {
                ModeStreamCollector modeStreamCollector = new ModeStreamCollector(collector, (ModeStreamImpl) this.argument);
                // Kind 6 needs a SharedFlow upstream and a ModeStreamImpl argument.
                Object result = ((kotlinx.coroutines.flow.SharedFlow) this.upstream).collect(modeStreamCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 7: {
                ConfigMappingCollector configMappingCollector = new ConfigMappingCollector(collector, (ConfigFlowMapper) this.argument);
                Object result = this.upstream.collect(configMappingCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 8: {
                TriggerSensorCollector triggerSensorCollector = new TriggerSensorCollector(collector, (TriggerSensorFlow) this.argument);
                Object result = this.upstream.collect(triggerSensorCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            // Every kind outside 0 to 8 ends here, so an unexpected kind is handled as a
            // user-activity flow rather than rejected.
            default: {
                UserActivityCollector userActivityCollector = new UserActivityCollector(collector, (UserActivityFlowSource) this.argument);
                Object result = this.upstream.collect(userActivityCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
        }

    }
}
