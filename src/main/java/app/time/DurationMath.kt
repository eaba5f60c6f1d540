package app.time

internal object DurationMath {
    /**
     * Holds 10^0 through 10^9. 10^9 is the largest power of ten that fits in an Int.
     */
    @JvmField
    val powersOfTen: IntArray = intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000)

    // returns (a*b)/10^9 and remainder:  (a*b) % 10^9
    fun multiplyNanos(a: Long, b: Long): SecondsAndNanos {
        // trivial case
        if (a == 0L || b == 0L) {
            return SecondsAndNanos(0, 0)
        }

        var product1: Long

        if (b == -1L) {
            // watch out for Long.MIN_VALUE
            product1 = if ((a == Long.MIN_VALUE)) 0L else -a
        } else if (b == 1L) {
            product1 = a
        } else {
            product1 = a * b

            // an overflowed product falls through to the 128-bit computation
            if ((product1 / b) != a) {
                product1 = 0L
            }
        }

        // Nonzero factors always have a nonzero true product, so 0 here only marks the overflow
        // case.
        if (product1 != 0L) {
            // Division truncates toward zero and the remainder keeps the sign, so -1,500,000,000
            // gives (-1, -500,000,000).
            return SecondsAndNanos(product1 / 1000000000L, product1 % 1000000000L)
        }

        // exact multiples of 10^9
        if (b == 1000000000L) {
            return SecondsAndNanos(a, 0L)
        }

        if (a == 1000000000L) {
            return SecondsAndNanos(b, 0L)
        }

        // sign extension of each factor: -1 for negative, 0 otherwise
        val left_sign = ((if (a < 0) 1L else 0L)).inv() + 1L
        val right_sign = ((if (b < 0) 1L else 0L)).inv() + 1L

        // we compute the product as a 128bit number from the 32bit halves of both factors
        val aLo = a and 0xFFFFFFFFL
        val aMid = (a shr 32) and 0xFFFFFFFFL
        val bLo = b and 0xFFFFFFFFL
        val bMid = (b shr 32) and 0xFFFFFFFFL
        // The sign terms subtract the other factor at bit 64 when a factor is negative. This turns
        // the unsigned product of the halves into the signed product modulo 2^128. carryHi adds
        // the upper halves of that correction at bit 96.
        val cHi = aMid * bMid + right_sign * aLo + left_sign * bLo

        val dMid = aLo * bMid
        val eMid = aMid * bLo
        val fLo = aLo * bLo

        // middle 32bit group including the carry from the low part
        val gMid = (dMid and 0xFFFFFFFFL) + (eMid and 0xFFFFFFFFL) + ((fLo shr 32) and 0xFFFFFFFFL)

        // low 64 bits of the product
        val cLo = (fLo and 0xFFFFFFFFL) or ((gMid and 0xFFFFFFFFL) shl 32)
        val cHi2 =
            ((gMid shr 32) and 0xFFFFFFFFL) + (cHi and 0xFFFFFFFFL) + ((dMid shr 32) and 0xFFFFFFFFL) + ((eMid shr 32) and 0xFFFFFFFFL)

        // high 64 bits of the product, truncated at bit 127
        val cLoCarry = (cHi2 shr 32) and 0xFFFFFFFFL
        val cHi2Carry = (cHi shr 32) and 0xFFFFFFFFL
        val carryHi = (aMid * right_sign + left_sign * bMid) and 0xFFFFFFFFL
        val cHiTrunc = cHi2 and 0xFFFFFFFFL

        var cLo2 = cLo
        var cHi3 = cHiTrunc or ((cLoCarry + cHi2Carry + carryHi) shl 32)

        // Bit 127 holds the sign of the 128-bit product.
        val result_sign = if (((cHi3 shr 63) and 1) == 1L) -1 else 1

        // continue with the magnitude of a negative product
        if (result_sign == -1) {
            // This is two's-complement negation across both words. A low word that wraps to 0
            // carries 1 into the high word.
            cLo2 = cLo2.inv() + 1L
            cHi3 = cHi3.inv()
            if (cLo2 == 0L) cHi3 += 1L
        }

        var quotient: Long = 0
        var remain: Long = 0

        // bitwise long division of the 128bit magnitude by 10^9
        for (i in 127 downTo 0) {
            remain = (remain shl 1) or ((((if (i < 64) (cLo2 shr i) else (cHi3 shr (i - 64))) and 1L)))
            if ((remain >= 1000000000L) || (remain < 0)) {
                remain -= 1000000000L

                // a quotient bit at 63 or above does not fit into a long
                if (i >= 63) {
                    throw ArithmeticException("The result of a multiplication followed by division overflows a long")
                }

                quotient = quotient or (1L shl i)
            }
        }

        // apply the sign
        return SecondsAndNanos(quotient * result_sign, remain * result_sign)
    }
}
