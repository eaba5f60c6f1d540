/*
 * A named source whose Boolean flow reports whether it is currently required.
 */
package com.talvario.sdk.internal.fgs.requirement

import kotlinx.coroutines.flow.Flow

interface FgsRequirement {
    fun isRequired(): Flow<Boolean>
    val name: String
}
