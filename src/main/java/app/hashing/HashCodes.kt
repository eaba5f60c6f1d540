package app.hashing

/** The outlined hashCode step of a Double field (written from its caller, `DrareRiaHelpers.hashDoubleWithSeed`). */
object HashCodes {
    fun combine(value: Double, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier
}
