/*
 * A closed range over any Comparable type, empty when start is above endInclusive. Empty instances
 * are equal to each other whatever their element type, and hash to -1.
 */
package app.range

class ClosedObjectRange<T : Comparable<T>>(override val start: T, override val endInclusive: T) : ClosedRange<T> {

  override fun isEmpty(): Boolean  = start > endInclusive

  override fun equals(other: Any?): Boolean  =
    other is ClosedObjectRange<*> && (isEmpty() && other.isEmpty() ||
      start == other.start && endInclusive == other.endInclusive)

  override fun hashCode(): Int =
    if (isEmpty()) -1 else (31 * start.hashCode() + endInclusive.hashCode())

  override fun toString(): String = "$start..$endInclusive"
}
