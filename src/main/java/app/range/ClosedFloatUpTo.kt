/*
 * A closed float interval from zero up to endInclusive, so a negative or NaN end makes it empty.
 */
package app.range

class ClosedFloatUpTo(
  override val endInclusive: Float,
) : ComparableClosedRange<Float> {

  // The range always starts at zero.
  override val start: Float
    get() = 0.0F

  override fun lessThanOrEqual(a: Float, b: Float): Boolean = a <= b

  override fun isEmpty(): Boolean = !(start <= endInclusive)

  /**
   * Only the end is compared because every instance starts at zero, and all empty instances are
   * equal.
   */
  override fun equals(other: Any?): Boolean =
    other is ClosedFloatUpTo && (isEmpty() && other.isEmpty() ||
      endInclusive == other.endInclusive)

  override fun hashCode(): Int =
    if (isEmpty()) -1 else (31 * start.hashCode() + endInclusive.hashCode())

  override fun toString(): String = "$start..$endInclusive"
}
