/*
 * Holds a lazily created shared SecureRandom and a null-aware equality check for boxed doubles.
 */
package com.talvario.sdk.util

import java.security.SecureRandom

object MathUtil {

    @JvmStatic
    val random: SecureRandom
        get() = sRandom

    @JvmStatic
    fun isDoubleEqual(a: Double?, b: Double?): Boolean {
        if (a == null && b == null) {
            return true
        }
        // One null and one non-null value are unequal; two non-null values use exact ==, with no
        // tolerance.
        return if (a != null && b != null)
            a == b
        else
            false
    }

    val sRandom: SecureRandom by lazy { SecureRandom() }
}
