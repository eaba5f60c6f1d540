/*
 * Declares a covariant set whose add and mutateWith both produce a PersistentOrderedSet.
 */
package app.collections.persistent

import androidx.compose.runtime.Recomposer
import collections.persistent.PersistentOrderedSet

interface PersistentSet<out E> : Set<E>, Collection<E> {
    fun add(element: @UnsafeVariance E): PersistentOrderedSet<E>
    fun mutateWith(mutator: Recomposer.c_2): PersistentOrderedSet<E>
}
