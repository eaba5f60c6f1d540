/*
 * Yields first, first+step and so on, stopping only on an exact hit of finalElement, which is
 * returned once; for example 10, 4, -3 gives 10, 7, 4.
 */
package app.range

class LongProgressionIterator(
  first: Long,
  val finalElement: Long,
  val step: Long,
) : LongIterator() {

  var hasMore: Boolean = if (step > 0) first <= finalElement else first >= finalElement

  /**
   * When nothing is left, this parks at finalElement so that nextLong throws.
   */
  var next = if (hasMore) first else finalElement

  override fun hasNext(): Boolean = hasMore

  override fun nextLong(): Long  {
    val value = next
    if (value == finalElement) {
      if (!hasMore) throw NoSuchElementException()
      hasMore = false
    } else {
      next += step
    }
    return value
  }
}
