/*
 * Collector bound to a GeofenceManager whose behaviour depends on kind. Kind 0 treats each value
 * as a SensorSample and re-emits it on the manager's replant events, which must be a
 * MutableSharedFlow. Any other kind treats each value as a String, logs a triggerReplant entry
 * with an empty map, and sets the manager status to WalkingState.Planting.
 */
package app.sensor;

import com.dratetec.mobilesdk.drareria.internal.WalkingState;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class ReplantEmitter implements FlowCollector {
    public final GeofenceManager owner;
    public final int kind;

    public ReplantEmitter(GeofenceManager owner, int kind) {
        this.kind = kind;

        this.owner = owner;
    }

    @Override
    public final Object emit(Object type, Continuation continuation) {
        switch (this.kind) {
            case 0:
                SensorSample sample =  (SensorSample) type;
                Object result = ((kotlinx.coroutines.flow.MutableSharedFlow) this.owner.getReplantEvents()).emit(sample, continuation);
                // Emitting on the shared flow can suspend, and the suspend marker is passed
                // through so the caller waits.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            default:

                // Each emitted value logs once and sets the status to Planting again, and this
                // branch never suspends.
                String reason = (String) type;
                GeofenceManager manager = this.owner;
                Map description = kotlin.collections.MapsKt.emptyMap();
                SensorUtilsKtKt.logWithSimpleName(GeofenceManager.class, CompositeLogger.INSTANCE, "triggerReplant", description);
                manager.getStatus().setValue(WalkingState.Planting);
                return Unit.INSTANCE;
        }

    }

}
