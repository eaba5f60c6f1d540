/*
 * Collects HeartbeatTrigger values and hands each one to HeartbeatManager's processHeartbeat while
 * the manager is enabled. When the manager is disabled, the trigger is dropped and an error is
 * logged instead.
 */
package app.sensor;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class HeartbeatTriggerCollector implements FlowCollector {
    public final HeartbeatManager heartbeatManager;
    public final kotlinx.coroutines.CoroutineScope scope;

    public HeartbeatTriggerCollector(HeartbeatManager heartbeatManager, kotlinx.coroutines.CoroutineScope scope) {
        this.heartbeatManager = heartbeatManager;
        this.scope = scope;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        HeartbeatTrigger heartbeatTrigger = (HeartbeatTrigger) obj;
        if (this.heartbeatManager.isEnabled()) {
            Object objProcessHeartbeat = HeartbeatManager.Companion.processHeartbeat(this.heartbeatManager, heartbeatTrigger, continuation);
            // COROUTINE_SUSPENDED is passed through so the flow suspends until processing resumes.
            // Otherwise the result is discarded and Unit is returned.
            return objProcessHeartbeat == CoroutineSingletons.COROUTINE_SUSPENDED ? objProcessHeartbeat : Unit.INSTANCE;
        }
        Map map = kotlin.collections.MapsKt.emptyMap();
        // The log tag is the runtime class name of the scope object, not of this collector.
        String strSimpleNameOf = this.scope.getClass().getSimpleName();
        CompositeLogger.INSTANCE.logError(strSimpleNameOf, "Heartbeat collection is off, not creating heartbeat", map, null);
        return Unit.INSTANCE;
    }
}
