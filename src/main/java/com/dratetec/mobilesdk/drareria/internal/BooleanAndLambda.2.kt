package com.dratetec.mobilesdk.drareria.internal

/**
 * Returns true only when both flags are true.
 */
internal class BooleanAndLambda {
    suspend operator fun invoke(safe: Boolean, exempt: Boolean): Boolean = safe && exempt
}
