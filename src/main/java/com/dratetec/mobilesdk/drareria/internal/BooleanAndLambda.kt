package com.dratetec.mobilesdk.drareria.internal

/**
 * Suspend lambda that returns the logical AND of two booleans.
 */
private class BooleanAndLambda : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(
        a: Boolean,
        b: Boolean,
    ): Boolean {
        // True only when both inputs are true.
        return a && b
    }
}
