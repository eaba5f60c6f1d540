/*
 * Reverse-order comparator that swaps the compareTo arguments; reversing it gives AscendingOrder.
 */
package app.sort

internal object DescendingOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = AscendingOrder
}
