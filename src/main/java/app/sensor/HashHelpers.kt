package app.sensor

import app.hashing.HashSteps

/** The outlined hashCode steps of Float and Int fields (written from their caller, `GeofenceConfiguration`). */
object HashHelpers {
    fun updateFloatHash(value: Float, hash: Int): Int = (hash + value.hashCode()) * 31

    fun updateIntHash(value: Int, hash: Int): Int = HashSteps.mixInt(hash, value, 31)
}
