/*
 * Produces heartbeat triggers from four sources merged into one flow: explicit requests through
 * handle, location-provider broadcasts, debounced power-connected broadcasts, and each session
 * emission from the recording store. Provider broadcasts and session emissions both re-check
 * permission state and yield a trigger only when something changed. flush runs the same check on
 * demand. Consumers read everything through observeState.
 */
package app.sensor

import android.content.Intent
import com.talvario.mobilesdk.zentetra.internal.statemachine.RequestUtils
import com.dratetec.mobilesdk.drareria.internal.HeartbeatReason
import com.dratetec.mobilesdk.drareria.internal.PermissionChange
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withContext

class HeartbeatTrigger2(
    broadcastFlow: BroadcastSource,
    recordingManager: DrareRiaStore,
    dispatcherProvider: FlowSource,
    permissionChangeChecker: ProviderSource,
    heartbeatReasonMapper: RequestUtils,
) : ConfigStateProvider, PendingActionHandler {
    private val dispatcherProvider = dispatcherProvider
    private val permissionChecker = permissionChangeChecker
    /**
     * A default MutableSharedFlow has no replay and no buffer, so emit waits for the current
     * collectors, and a value emitted while nothing is collecting is lost.
     */
    val heartbeatFlow = MutableSharedFlow<HeartbeatTrigger>()

    /**
     * A flow that combines various sources into a single flow and maps them into the
     * [HeartbeatTrigger] type to be consumed by downstream clients.
     */
    private val mergedFlow =
        merge(
            heartbeatFlow,
            broadcastFlow
                .observeBroadcasts(SystemBroadcastAction.providersChanged)
                .mapNotNull { intent -> fromBroadcast(this, intent) },
            broadcastFlow
                        .observeBroadcasts(SystemIntentAction.powerConnected)
                .debounce(debounceInterval)
                .mapNotNull { intent -> fromBroadcast(this, intent) },
            recordingManager
                .observeSession("HeartbeatTriggerSource")
                .mapNotNull { permissionChangeHeartbeat() },
        )

    override suspend fun handle(
        action: HeartbeatReason,
        holder: NoOpHolder?,
    ) {
        // handle and flush both emit on primaryFlow, so manually requested triggers share one
        // dispatcher.
        withContext(dispatcherProvider.primaryFlow) {
            heartbeatFlow.emit(HeartbeatTrigger(action, holder))
        }
    }

    /**
     * Creates a heartbeat for the latest permission change, or null when nothing changed.
     */
    fun permissionChangeHeartbeat(): HeartbeatTrigger? {
        // The checker is asked afresh on every call, so provider broadcasts, session updates and
        // flush can each produce a heartbeat whenever the checker reports a change.
        val permissionChange = permissionChecker.evaluatePermissionState()
        if (permissionChange == PermissionChange.NOTHING_CHANGED) {
            logClassInfo(
                HeartbeatTrigger2::class.java,
                CompositeLogger,
                "Nothing changed, heartbeat not created",
                emptyMap(),
            )
            return null
        }
        // This relies on PermissionChange's declaration order. Ordinal 0 gives FIRST_LAUNCH, 1
        // location, 2 activity, 3 phone, 4 bluetooth, and any later ordinal UNKNOWN. Reordering
        // that enum changes the reasons.
        val reason =
            when (permissionChange.ordinal) {
                0 -> HeartbeatReason.FIRST_LAUNCH
                1 -> HeartbeatReason.PERM_CHANGE_LOC
                2 -> HeartbeatReason.PERM_CHANGE_ACTIVITY
                3 -> HeartbeatReason.PERM_CHANGE_PHONE
                4 -> HeartbeatReason.PERM_CHANGE_BLUETOOTH
                else -> HeartbeatReason.UNKNOWN
            }
        return HeartbeatTrigger(reason, null)
    }

    override fun observeState(): Flow<HeartbeatTrigger> {
        return mergedFlow
    }

    override suspend fun flush() {
        withContext(dispatcherProvider.primaryFlow) {
            permissionChangeHeartbeat()?.let { heartbeatFlow.emit(it) }
        }
    }

    companion object {
        private val initialCount = 0
        /**
         * A power-connected broadcast passes only after five minutes with no newer one, so rapid
         * plug cycles produce a single trigger.
         */
        private val debounceInterval = 5.minutes

        fun fromBroadcast(
            trigger: HeartbeatTrigger2,
            intent: Intent?,
        ): HeartbeatTrigger? =
            try {
                // A null intent, or any other action, maps to null, which mapNotNull drops.
                when (intent?.action) {
                    "android.location.PROVIDERS_CHANGED" ->
                        trigger.permissionChangeHeartbeat()
                    "android.intent.action.ACTION_POWER_CONNECTED" ->
                        HeartbeatTrigger(HeartbeatReason.POWERED, null)
                    else -> null
                }
            } catch (throwable: Throwable) {
                // Failures are logged and turned into null, so one bad broadcast does not end the
                // merged flow.
                logClassError(
                    HeartbeatTrigger2::class.java,
                    CompositeLogger,
                    "Heartbeat generation failure",
                    emptyMap(),
                    throwable,
                )
                null
            }
    }
}
