/*
 * Sorts items with one of two comparisons chosen per instance by type, reading first and second on
 * every call without changing them; each cast in compare throws ClassCastException when the
 * objects passed do not fit the chosen ordering.
 */
package com.talvario.dwdemo.recapDetails.viewmodel

import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.internal.measurement.m_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.x_2
import evaluation.EvaluationContext

/**
 * Comparator holding two orderings, chosen by [type]:
 * 0 orders indices descending by the difference between [first] and [second] at each index;
 * any other value orders measurement values, placing x_2 values last.
 */
class ValueComparator(
    @JvmField val first: Any?,
    @JvmField val type: Int,
    @JvmField val second: Any?
) : Comparator<Any?> {

    override fun compare(left: Any?, right: Any?): Int {
        when (type) {
            0 -> {
                // Example: values [5, 3] and offsets [1, 0] give differences 4 and 3, so
                // compare(0, 1) returns compareValues(3, 4) = -1 and index 0 sorts first.
                val rightIndex = (right as Number).toInt()
                val values = first as List<*>
                val rightValue = (values[rightIndex] as Number).toDouble()
                val offsets = second as ArrayList<*>
                val rightDifference = rightValue - (offsets[rightIndex] as Number).toDouble()
                val leftIndex = (left as Number).toInt()
                // Passing the right difference first reverses natural order, which gives the
                // descending sort.
                return compareValues(
                    rightDifference,
                    (values[leftIndex] as Number).toDouble() - (offsets[leftIndex] as Number).toDouble()
                )
            }
            else -> {
                val leftValue = left as q_2
                val rightValue = right as q_2
                var result = 0
                if (leftValue is x_2) {
                    if (rightValue !is x_2) {
                        // Two x_2 values leave result at 0 and count as equal.
                        result = 1
                    }
                } else if (rightValue is x_2) {
                    result = -1
                } else {
                    val function = first as m_2?
                    if (function == null) {
                        // Without first, order falls back to the natural ordering of c().
                        result = leftValue.c().compareTo(rightValue.c())
                    } else {
                        val arguments = listOf(leftValue, rightValue)
                        // toInt() narrows the E1_2.a result to the Int that Comparator requires;
                        // only its sign decides the order.
                        result = E1_2.a(function.a(second as EvaluationContext, arguments).i()).toInt()
                    }
                }
                return result
            }
        }
    }
}
