/*
 * A requirement set directly by callers, starting at false, whose state flow replays the latest
 * value to each collector.
 */
package com.talvario.sdk.internal.fgs.requirement

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ImpactProcessingInProgressFgsRequirement : FgsRequirement {
    override val name: String = "impactProcessingInProgress"
    private val requiredState = MutableStateFlow<Boolean>(false)
    private val requiredFlow = requiredState.asStateFlow()

    override fun isRequired(): Flow<Boolean> = requiredFlow

    /**
     * Setting the same value again emits nothing, since a state flow ignores equal values.
     */
    fun setRequired(value: Boolean) {
        requiredState.value = value
    }
}
