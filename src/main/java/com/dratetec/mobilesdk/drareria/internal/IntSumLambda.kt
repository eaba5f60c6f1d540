package com.dratetec.mobilesdk.drareria.internal

/**
 * Suspend lambda that returns the sum of two ints.
 */
private class IntSumLambda : suspend (Int, Int) -> Int {
    override suspend fun invoke(
        a: Int,
        b: Int,
    ): Int {
        // Overflow wraps silently: Int.MAX_VALUE + 1 gives Int.MIN_VALUE.
        return a + b
    }
}
