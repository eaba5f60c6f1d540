package app.common

/** The outlined hashCode step of a Float field (written from its caller, `MetadataDecoder.hashFloat`). */
object Hashing {
    fun mixFloat(hash: Int, value: Float, multiplier: Int): Int = (hash + value.hashCode()) * multiplier
}
