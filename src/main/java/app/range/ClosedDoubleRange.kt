/*
 * A closed interval of doubles in which every empty range equals every other empty range and
 * hashes to -1.
 */
package app.range

class ClosedDoubleRange(
  override val start: Double,
  override val endInclusive: Double,
) : ComparableClosedRange<Double> {

  override fun lessThanOrEqual(a: Double, b: Double): Boolean = a <= b

  /**
   * Written as a negation so that a NaN bound, which fails every comparison, makes the range
   * empty.
   */
  override fun isEmpty(): Boolean = !(start <= endInclusive)

  override fun equals(other: Any?): Boolean =
    other is ClosedDoubleRange && (isEmpty() && other.isEmpty() ||
      start == other.start && endInclusive == other.endInclusive)

  override fun hashCode(): Int =
    if (isEmpty()) -1 else (31 * start.hashCode() + endInclusive.hashCode())

  override fun toString(): String = "$start..$endInclusive"
}
