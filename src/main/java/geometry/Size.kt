package geometry

import kotlin.math.min

/**
 * Width and height are packed as raw float bits into one Long, so equality and hashing compare
 * bits, not float values.
 */
@JvmInline
value class Size(val packedValue: Long) {
  companion object {
    /**
     * The width, stored in the upper 32 bits of [packedValue].
     */
    fun getWidth(packedValue: Long): Float {
      // Throws IllegalStateException for the Unspecified sentinel instead of returning its NaN
      // halves.
      check(packedValue != Unspecified) { "Size is unspecified" }
      return Float.fromBits((packedValue shr 32).toInt())
    }

    /**
     * The height, stored in the lower 32 bits of [packedValue].
     */
    fun getHeight(packedValue: Long): Float {
      check(packedValue != Unspecified) { "Size is unspecified" }
      return Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
    }

    /**
     * The smaller of the absolute width and the absolute height.
     */
    fun getMinDimension(packedValue: Long): Float {
      check(packedValue != Unspecified) { "Size is unspecified" }
      // Masking with 0x7FFFFFFF clears each half's sign bit, giving absolute values: width -3f and
      // height 2f yield 2f.
      return min(
        Float.fromBits(((packedValue shr 32) and 0x7FFFFFFFL).toInt()),
        Float.fromBits((packedValue and 0x7FFFFFFFL).toInt())
      )
    }

    /**
     * Whether this size has zero width or height; negative components count as zero.
     */
    fun isEmpty(packedValue: Long): Boolean {
      check(packedValue != Unspecified) { "Size is unspecified" }
      // A mask built from the sign bits clears negative components
      val truncated = packedValue and (((packedValue and 0x8000000080000000uL.toLong()) ushr 31) * -1).inv()
      // A negative or -0f half reads as zero after masking, so width -1f with height 5f counts as
      // empty.
      return (truncated and 0xFFFFFFFFL) == 0L || (truncated ushr 32) == 0L
    }

    /**
     * Sentinel for an undefined size: both halves hold the bits of a quiet NaN.
     */
    private const val Unspecified = 0x7FC000007FC00000L

    inline fun areEqual(
      first: Long, second: Long
    ): Boolean {
      // Compares bits, so 0f and -0f sizes are unequal.
      return first == second
    }

    fun formatSize(packedValue: Long): String {
      // Checked first because getWidth and getHeight throw on Unspecified.
      return if (packedValue != Unspecified) {
        "Size(${getWidth(packedValue).toDisplayString()}, ${getHeight(packedValue).toDisplayString()})"
      } else {
        "Size.Unspecified"
      }
    }
  }

  override fun toString(): String = formatSize(packedValue)
}
