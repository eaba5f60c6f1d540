/*
 * Function object that returns true only when the given list is empty.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

object EmptyListPredicate : (List<*>) -> Boolean {
    override fun invoke(first: List<*>): Boolean {
        return first.isEmpty()
    }
}
