package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import com.talvario.mobilesdk.zentetra.internal.statemachine.MachineState
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChangeReasonNames
import zentetra.config.ZenteTraStateSource.ZenteTraState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class StateAggregatorImpl : StateRunner {
    private val powerFlag = MutableStateFlow<Boolean?>(null)
    private val motionFlag = MutableStateFlow<Boolean?>(null)
    private val blockedReasons = MutableStateFlow<List<String>?>(null)
    private val pendingReasons = MutableStateFlow<List<String>?>(null)
    private val machineState = MutableStateFlow<StateChange?>(null)
    private val aggregatedState = MutableStateFlow<ZenteTraState?>(ZenteTraState.NotDetecting.InitState)
    private val stateView: StateFlow<ZenteTraState?> = aggregatedState.asStateFlow()

    override fun setMissingProviders(perms: List<String>) {
        blockedReasons.value = perms
    }

    override fun setMissingPermissions(perms: List<String>) {
        pendingReasons.value = perms
    }

    override fun setLowBatteryMode(lowMode: Boolean) {
        // Only the first reported value is kept.
        powerFlag.compareAndSet(null, lowMode)
    }

    override fun setBatteryBypass(bypass: Boolean?) {
        motionFlag.value = bypass
    }

    override fun onStateChanged(stateChange: StateChange?) {
        machineState.value = stateChange
    }

    override val state: StateFlow<ZenteTraState?>
        get() = stateView

    override suspend fun run() {
        // Every input starts as null, so combine emits from the start and recomputes whenever any
        // input changes.
        combine(
            powerFlag,
            motionFlag,
            blockedReasons,
            pendingReasons,
            machineState
        ) { inPowerSave, isInMotion, providers, permissions, machineChange ->
            when {
                inPowerSave == false -> ZenteTraState.NotDetecting.LowBattery
                isInMotion == false -> ZenteTraState.NotDetecting.NoMotion
                !permissions.isNullOrEmpty() -> ZenteTraState.NotDetecting.MissingPermissions(permissions)
                !providers.isNullOrEmpty() -> ZenteTraState.NotDetecting.MissingProviders(providers)
                // Machine states without their own detecting state are reported as Idle.
                machineChange != null -> {
                    val name = StateChangeReasonNames.describe(machineChange.reason)
                    when (machineChange.state) {
                        MachineState.Suspended -> ZenteTraState.Detecting.Suspended(name)
                        MachineState.Driving -> ZenteTraState.Detecting.Driving(name)
                        MachineState.GpsBurst -> ZenteTraState.Detecting.GpsBurst(name)
                        MachineState.Idle,
                        MachineState.UaBurst,
                        MachineState.Flying,
                        MachineState.Dead -> ZenteTraState.Detecting.Idle(name)
                    }
                }
                else -> null
            }
        }.filterNotNull().collect { aggregatedState.value = it }
    }
}
