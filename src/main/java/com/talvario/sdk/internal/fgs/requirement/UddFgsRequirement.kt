package com.talvario.sdk.internal.fgs.requirement

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * An [FgsRequirement] which is only fulfilled when Udd is detected to be required.
 *
 * Use [setRequired] to adapt the current value of whether it is required or not.
 */
class UddFgsRequirement : FgsRequirement {

    override val name: String = "udd"

    /**
     * Starts false, so udd is not required until setRequired(true) is called. Setting an equal
     * value emits nothing.
     */
    private val requiredState = MutableStateFlow(false)

    /**
     * A read-only view, so collectors cannot change the state.
     */
    private val requiredFlow: Flow<Boolean> = requiredState
        .asStateFlow()

    override fun isRequired(): Flow<Boolean> {
        return requiredFlow
    }

    /**
     * Set the required state.
     */
    fun setRequired(required: Boolean) {
        requiredState.value = required
    }
}
