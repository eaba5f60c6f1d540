/*
 * Flow that, when collected, wraps the downstream collector together with the stored
 * HeartbeatTrigger2 in a filter and collects the upstream into it. Kind 0 uses IntentFilterEmitter
 * and any other kind uses ConfigFilteringFlow. Each collect call builds a new filter.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappingFlowCollector implements Flow {

    public final int kind;
    public final Flow upstream;
    public final HeartbeatTrigger2 mapper;

    public MappingFlowCollector(Flow upstream, HeartbeatTrigger2 mapper, int kind)
    {
        this.kind = kind;
        this.upstream= upstream;
        this.mapper = mapper;
    }

     @Override
     public Object collect(FlowCollector collector,  Continuation continuation) {
        switch (this.kind){
            case 0:
                IntentFilterEmitter filter = new IntentFilterEmitter(collector, mapper );
                Object collected = upstream.collect(filter, continuation);
                // Passes suspension through to the caller, and turns a finished collection into
                // Unit.
                return (collected == CoroutineSingletons.COROUTINE_SUSPENDED)? collected:Unit.INSTANCE ;
            default:
                ConfigFilteringFlow filter2 = new ConfigFilteringFlow(collector, mapper);
                Object collected2 = upstream.collect(filter2, continuation);
                return (collected2 == CoroutineSingletons.COROUTINE_SUSPENDED)? collected2:Unit.INSTANCE;

        }

    }
}
