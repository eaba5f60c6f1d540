/*
 * Holds a decimal number as an Int scaled by 10^digits, e.g. unscaled 1500 with digits 3 is 1.500.
 * Comparison and equality rescale both sides to the larger digit count first, so 1.5 and 1.500 are
 * equal, while toString prints exactly digits decimal places.
 */
package app.time

class DecimalFraction internal constructor(val unscaled: Int, val digits: Int) :
    Comparable<DecimalFraction> {
    init {
        require(digits >= 0) { "Digits must be non-negative, but was $digits" }
    }

    /**
     * More digits multiplies and fewer divides, truncating toward zero, e.g. 1500 at 3 digits
     * becomes 15 at 1; a gap above 9 exceeds powersOfTen and throws.
     */
    fun rescale(digits: Int): Int {
        if (digits == this.digits) {
            return unscaled
        }

        if (digits > this.digits) {
            return unscaled * DurationMath.powersOfTen[digits - this.digits]
        }

        return unscaled / DurationMath.powersOfTen[this.digits - digits]
    }

    override operator fun compareTo(other: DecimalFraction): Int {
        val commonDigits = Math.max(digits, other.digits)
        val thisValue = rescale(commonDigits)
        val otherValue = other.rescale(commonDigits)
        return thisValue.compareTo(otherValue)
    }

    override fun equals(other: Any?): Boolean {
        if (other is DecimalFraction) {
            val commonDigits = Math.max(digits, other.digits)
            val thisValue = rescale(commonDigits)
            val otherValue = other.rescale(commonDigits)
            return thisValue.compareTo(otherValue) == 0
        }

        return false
    }

    /**
     * Every call throws, so instances can't be keys in hash-based collections.
     */
    override fun hashCode(): Int {
        throw UnsupportedOperationException("DecimalFraction is not supposed to be used as a hash key")
    }

    override fun toString(): String {
        // For example, unscaled 1005 with digits 3: multiplier 1000, first 1, second 1005,
        // fraction "005", giving 1.005.
        val multiplier = DurationMath.powersOfTen[digits]
        val first = unscaled / multiplier
        val second = unscaled % multiplier + multiplier
        // the added multiplier keeps leading zeros; its leading "1" is dropped again
        val secondString = second.toString().removePrefix("1")
        return "$first.$secondString"
    }
}
