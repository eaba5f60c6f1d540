/*
 * Merges separately reported detector inputs into one public state. The setters only write into
 * private nullable StateFlows. run() combines them, picks the highest-priority condition, applies
 * the active flag last and copies each non-null result into aggregatedState, which getState()
 * exposes read-only. run() suspends while it collects, so getState() shows InitWait until run() is
 * launched and produces a result.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import com.talvario.mobilesdk.zentetra.internal.statemachine.MachineState
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.describe
import zentetra.config.ZenteTraStateSource.ZenteTraState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class StateAggregatorImpl : BootstrapperReporter {
    /**
     * Null means "not reported yet". Every StateFlow always holds a value, so combine emits right
     * away, and the nulls take part in the checks below.
     */
    private val powerFlag = MutableStateFlow<Boolean?>(null)
    private val motionFlag = MutableStateFlow<Boolean?>(null)
    private val blockedReasons = MutableStateFlow<List<String>?>(null)
    private val pendingReasons = MutableStateFlow<List<String>?>(null)
    private val machineState = MutableStateFlow<StateChange?>(null)
    private val activeFlag = MutableStateFlow<Boolean?>(null)
    /**
     * This is never set to null, because run() filters nulls out before writing.
     */
    private val aggregatedState = MutableStateFlow<ZenteTraState?>(ZenteTraState.DetectorState.InitWait)
    private val stateView: StateFlow<ZenteTraState?> = aggregatedState.asStateFlow()

    override fun setMissingProviders(perms: List<String>?) {
        blockedReasons.value = perms
    }

    override fun setMissingPermissions(perms: List<String>?) {
        pendingReasons.value = perms
    }

    override fun setLowBatteryMode(lowMode: Boolean) {
        // The latest reported value is kept.
        powerFlag.value = lowMode
    }

    override fun setBatteryBypass(bypass: Boolean?) {
        motionFlag.value = bypass
    }

    override fun setActive(active: Boolean) {
        activeFlag.value = active
    }

    override fun onStateChanged(stateChange: StateChange?) {
        machineState.value = stateChange
    }

    override fun getState(): StateFlow<ZenteTraState?> = stateView

    override suspend fun run() {
        combine(
            powerFlag,
            motionFlag,
            blockedReasons,
            pendingReasons,
            machineState
        ) { inPowerSave, isInMotion, providers, permissions, machineChange ->
            when {
                // The order of the checks sets priority. For example, a low-battery flag of true
                // with missing permissions still yields LowBattery.
                inPowerSave == true -> ZenteTraState.DetectorState.LowBattery
                // Only an explicit false disables here; a null bypass falls through.
                isInMotion == false -> ZenteTraState.DetectorState.Disabled
                // Permissions are checked before providers, so when both are missing,
                // MissingPermission is reported. An empty list counts as nothing missing.
                !permissions.isNullOrEmpty() -> ZenteTraState.DetectorState.MissingPermission(permissions)
                !providers.isNullOrEmpty() -> ZenteTraState.DetectorState.MissingLocationProvider(providers)
                machineChange != null -> {
                    val name = machineChange.reason.describe()
                    when (machineChange.state) {
                        MachineState.Suspended -> ZenteTraState.DetectionResult.Suspended(name)
                        MachineState.Driving -> ZenteTraState.DetectionResult.Driving(name)
                        MachineState.GpsBurst -> ZenteTraState.DetectionResult.Movement(name)
                        MachineState.Idle,
                        MachineState.UaBurst,
                        MachineState.Flying,
                        MachineState.Dead -> ZenteTraState.DetectionResult.NotDriving(name)
                    }
                }
                else -> null
            }
        }.combine(activeFlag) { state, active ->
            // A deinitialized detector reports itself disabled.
            if (active == false) ZenteTraState.DetectorState.Disabled else state
        }.filterNotNull().collect { aggregatedState.value = it }
    }
}
