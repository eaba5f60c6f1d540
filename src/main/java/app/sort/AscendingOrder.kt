/*
 * Natural-order comparator that delegates to compareTo; reversing it gives DescendingOrder.
 */
package app.sort

internal object AscendingOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = DescendingOrder
}
