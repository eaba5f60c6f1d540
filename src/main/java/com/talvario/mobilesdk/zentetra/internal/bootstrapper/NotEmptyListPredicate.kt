/*
 * Function object that returns true when the given list holds at least one element.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

object NotEmptyListPredicate : (List<*>) -> Boolean {
    override fun invoke(first: List<*>): Boolean {
        return !first.isEmpty()
    }
}
