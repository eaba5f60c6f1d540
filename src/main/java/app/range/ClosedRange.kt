/*
 * A range described by an inclusive start and end, where each implementation decides when it is
 * empty.
 */
package app.range

interface ClosedRange<T : Comparable<T>> {
  val start: T
  val endInclusive: T

  fun isEmpty(): Boolean
}
