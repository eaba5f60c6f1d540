package app.hashing

/** The outlined hashCode steps of Int and Long fields (written from their callers, `MetadataDecoder.hashInt`/`hashLong`). */
object HashSteps {
    fun mixInt(hash: Int, value: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier

    fun mixLong(value: Long, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier
}
