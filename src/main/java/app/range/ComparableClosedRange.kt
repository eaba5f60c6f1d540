/*
 * Lets an implementation supply its own ordering test for its bound type.
 */
package app.range

interface ComparableClosedRange<T : Comparable<T>> : ClosedRange<T> {
  fun lessThanOrEqual(a: T, b: T): Boolean
}
