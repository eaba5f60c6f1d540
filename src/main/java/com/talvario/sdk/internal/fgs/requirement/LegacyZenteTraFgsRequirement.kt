/*
 * Holds a manually toggled requirement that starts as not required.
 */
package com.talvario.sdk.internal.fgs.requirement

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class LegacyZenteTraFgsRequirement : FgsRequirement {
    override val name: String = "legacyZenteTra"
    /**
     * Exposed read-only through requiredFlow, so only setRequired can change it, and equal values
     * are not re-emitted.
     */
    private val requiredState = MutableStateFlow<Boolean>(false)
    private val requiredFlow = requiredState.asStateFlow()

    override fun isRequired(): Flow<Boolean> = requiredFlow

    fun setRequired(value: Boolean) {
        requiredState.value = value
    }
}
