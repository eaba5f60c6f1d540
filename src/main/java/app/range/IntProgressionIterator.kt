/*
 * Yields first, first+step and so on, stopping only on an exact hit of finalElement, which is
 * returned once; for example 1, 5, 2 gives 1, 3, 5.
 */
package app.range

class IntProgressionIterator(
  first: Int,
  val finalElement: Int,
  val step: Int,
) : IntIterator() {

  var hasMore: Boolean = if (step > 0) first <= finalElement else first >= finalElement

  /**
   * When nothing is left, this parks at finalElement so that nextInt throws.
   */
  var next = if (hasMore) first else finalElement

  override fun hasNext(): Boolean = hasMore

  override fun nextInt(): Int  {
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
